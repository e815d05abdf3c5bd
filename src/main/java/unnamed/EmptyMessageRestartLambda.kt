/*
 * Runs EmptyMessage again with the captured title and message, passing the stored flags with bit 0
 * set.
 */
package unnamed

/** Restart block of FileBrowserKt.EmptyMessage. */
class EmptyMessageRestartLambda(private val title: String, private val changed: Int, private val message: String) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changedArg: Any?) {
        FileBrowserKt.EmptyMessage(title, message, composer as Composer, ChangedFlags.update(changed or 1))
    }
}
