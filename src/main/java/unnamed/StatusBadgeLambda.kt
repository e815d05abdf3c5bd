/*
 * Re-runs ConnectScreens.statusBadge with the captured modifier, padding, highlight, content and
 * defaults when the composer restarts this block, passing the captured changed flags with bit 0
 * set through ChangedFlags.update.
 */
package unnamed

/** Restart block of ConnectScreens.statusBadge. */
class StatusBadgeLambda(
    private val modifier: ModifierChain,
    private val padding: Int,
    private val highlighted: Boolean,
    private val content: ComposableBlock,
    private val changed: Int,
    private val defaults: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) {
        ConnectScreens.statusBadge(modifier, padding, highlighted, content, composer as Composer,
            ChangedFlags.update(changed or 1), defaults)
    }
}
