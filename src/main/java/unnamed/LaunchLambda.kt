package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 12: the scan button (opens the scan dialog when the camera is allowed, otherwise asks for it).
 * Kind 11: a tab of the main pager (scrolls to its page).
 */
class LaunchLambda private constructor(
    private val kind: Byte,
    private val context: Context?,
    private val launcher: LauncherWrapper?,
    private val dialogVisible: StateBox?,
    private val tab: StepEnum?,
    private val scope: CoroutineScope?,
    private val pager: PagerBase?,
) : () -> Unit {
    constructor(context: Context, launcher: LauncherWrapper, dialogVisible: StateBox, kind: Byte) :
        this(kind, context, launcher, dialogVisible, null, null, null)

    constructor(tab: StepEnum, scope: CoroutineScope, pager: PagerBase, kind: Byte) :
        this(kind, null, null, null, tab, scope, pager)

    override fun invoke() {
        if (kind.toInt() == 11) {
            scope!!.launch { pager!!.scrollToPage(tab!!.ordinal) }
        } else if (context!!.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            dialogVisible!!.setValue(true)
        } else {
            launcher!!.launch(Manifest.permission.CAMERA)
        }
    }
}
