/*
 * Calls infoRow or detailRow, chosen by kind, again with the captured label, value and modifier,
 * passing the stored flags with bit 0 set.
 */
package unnamed

/** Restart block of ConnectScreens.infoRow (kind 0) and detailRow (kind 1). */
class InfoRowLambda(
    private val label: String,
    private val value: String,
    private val modifier: ModifierChain,
    private val changed: Int,
    private val kind: Byte,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) {
        val flags = ChangedFlags.update(changed or 1)
        // Any kind other than 0 goes to detailRow.
        if (kind.toInt() == 0) {
            ConnectScreens.infoRow(label, value, modifier, composer as Composer, flags)
        } else {
            ConnectScreens.detailRow(label, value, modifier, composer as Composer, flags)
        }
    }
}
