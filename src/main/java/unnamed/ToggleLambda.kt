/*
 * Re-runs ConnectScreens.toggleButton with the captured label, enabled flag and click handler when
 * the composer restarts this block, passing the changed flags ORed with 1.
 */
package unnamed

/** Restart block of ConnectScreens.toggleButton. */
class ToggleLambda(
    private val label: String,
    private val enabled: Boolean,
    private val onClick: () -> Any?,
    private val changed: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) {
        ConnectScreens.toggleButton(label, enabled, onClick, composer as Composer, ChangedFlags.update(changed or 1))
    }
}
