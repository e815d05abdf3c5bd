package unnamed

/** Restart block of ConnectScreens.serverItem. */
class ServerItemLambda(
    private val item: PingResult,
    private val reachable: Boolean,
    private val modifier: ModifierChain,
    private val onClick: () -> Any?,
    private val changed: Int,
) : (Any?, Any?) -> Unit {
    /**
     * Re-invokes serverItem with the stored item, reachability, modifier and click handler,
     * setting the lowest bit of the stored changed flags.
     */
    override fun invoke(composer: Any?, ignored: Any?) {
        ConnectScreens.serverItem(item, reachable, modifier, onClick, composer as Composer, ChangedFlags.update(changed or 1))
    }
}
