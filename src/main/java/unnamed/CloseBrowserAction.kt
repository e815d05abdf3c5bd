package unnamed

/** File browser's close button: dismisses the browser. */
class CloseBrowserAction(private val onDismiss: () -> Any?, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
