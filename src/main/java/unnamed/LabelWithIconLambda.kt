/*
 * Calls labelWithIcon again with the captured text and both colour values, passing the stored
 * flags with bit 0 set.
 */
package unnamed

/** Restart block of ConnectScreens.labelWithIcon. */
class LabelWithIconLambda(
    private val text: String,
    private val background: Long,
    private val color: Long,
    private val changed: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) {
        ConnectScreens.labelWithIcon(text, background, color, composer as Composer, ChangedFlags.update(changed or 1))
    }
}
