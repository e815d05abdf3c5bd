package unnamed

/**
 * The file browser dialog's content (kind 0: FileBrowserScreen of the resource), and the restart blocks of
 * FileBrowserScreen (kind 1) and Container (kind 2).
 */
class FileBrowserLambda(
    private val server: VpnResource,
    private val onDismiss: () -> Any?,
    private val changed: Int,
    private val kind: Byte,
) : (Any?, Any?) -> Unit {
    constructor(server: VpnResource, onDismiss: () -> Any?) : this(server, onDismiss, 0, 0.toByte())

    override fun invoke(composer: Any?, changedArg: Any?) {
        composer as Composer
        when (kind.toInt()) {
            1 -> FileBrowserKt.FileBrowserScreen(server, onDismiss, composer, ChangedFlags.update(changed or 1))
            2 -> FileBrowserKt.Container(server, onDismiss, composer, ChangedFlags.update(changed or 1))
            else -> FileBrowserKt.FileBrowserScreen(server, onDismiss, composer, 0)
        }
    }
}
