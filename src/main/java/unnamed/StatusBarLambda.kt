/*
 * Re-runs ConnectScreens.statusBar with the captured colours when the composer restarts this
 * block, passing the changed flags with bit 0 set.
 */
package unnamed

/** Restart block of ConnectScreens.statusBar. */
class StatusBarLambda(private val color: Long, private val background: Long, private val changed: Int) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) {
        ConnectScreens.statusBar(color, background, composer as Composer, ChangedFlags.update(changed or 1))
    }
}
