/*
 * Recomposes FileBrowserKt.ActionButton with the captured icon, description and click when the
 * composer restarts it, passing changed or 1 through ChangedFlags.update.
 */
package unnamed

/** Restart block of FileBrowserKt.ActionButton. */
class ActionButtonRestartLambda(private val icon: VectorIcon, private val description: String, private val onClick: () -> Any?, private val changed: Int) :
    (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changedArg: Any?) {
        FileBrowserKt.ActionButton(icon, description, onClick, composer as Composer, ChangedFlags.update(changed or 1))
    }
}
