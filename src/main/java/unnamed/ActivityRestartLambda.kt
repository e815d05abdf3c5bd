/*
 * When the composer restarts an activity screen, this picks which of the three ConnectScreens
 * functions to run again from kind, passing the activity and the updated changed flags.
 */
package unnamed

import com.renlavik.connect.MainActivity

/** Restart block of the activity's screens: kind 2 vpnSection, 3 connectingAnimation, 4 mainScreen. */
class ActivityRestartLambda(private val activity: MainActivity, private val changed: Int, private val kind: Byte) :
    (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) {
        val flags = ChangedFlags.update(changed or 1)
        // Any kind other than 2 or 3 falls through to mainScreen.
        when (kind.toInt()) {
            2 -> ConnectScreens.vpnSection(activity, composer as Composer, flags)
            3 -> ConnectScreens.connectingAnimation(activity, composer as Composer, flags)
            else -> ConnectScreens.mainScreen(activity, composer as Composer, flags)
        }
    }
}
