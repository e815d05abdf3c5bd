/*
 * Restart lambda for the pager pages. Each call recomputes the flags from the stored changed value
 * and re-invokes the page composable that the kind selects.
 */
package unnamed

/** Restart block of the pager's pages: kind 14 filteredLog, 15 serversScreen, 13 and 16 profileScreen. */
class ScreenRestartLambda(private val changed: Int, private val kind: Byte) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, ignored: Any?) {
        val flags = ChangedFlags.update(changed or 1)
        when (kind.toInt()) {
            14 -> ConnectScreens.filteredLog(flags, composer as Composer)
            15 -> ConnectScreens.serversScreen(flags, composer as Composer)
            else -> ConnectScreens.profileScreen(flags, composer as Composer)
        }
    }
}
