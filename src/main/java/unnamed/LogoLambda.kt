/*
 * Calls logo again with the captured size and defaults value, passing the stored flags with bit 0
 * set.
 */
package unnamed

/** Restart block of ConnectScreens.logo. */
class LogoLambda(private val size: Int, private val changed: Int, private val defaults: Int) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) {
        ConnectScreens.logo(size, composer as Composer, ChangedFlags.update(changed or 1), defaults)
    }
}
