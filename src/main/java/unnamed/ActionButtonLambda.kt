/*
 * Called by the composer to recompose ConnectScreens.actionButton with its captured label, colour,
 * click and defaults; changed or 1 sets the lowest bit before ChangedFlags.update.
 */
package unnamed

/** Restart block of ConnectScreens.actionButton. */
class ActionButtonLambda(
    private val label: String,
    private val color: Long,
    private val onClick: () -> Any?,
    private val changed: Int,
    private val defaults: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) {
        ConnectScreens.actionButton(label, color, onClick, composer as Composer, ChangedFlags.update(changed or 1), defaults)
    }
}
