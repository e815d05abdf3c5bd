/*
 * Runs the file browser's back step through FileBrowserKt.handleBack, handing over the browser's
 * path stack, login, entry, loading and error states and its scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** File browser's back (kind 0: system back, kind 1: the header's back button): FileBrowserKt.handleBack. */
class BrowserBackAction(
    private val pathStack: StateList,
    private val onDismiss: () -> Any?,
    private val loginRequired: StateBox,
    private val pendingEntry: StateBox,
    private val entries: StateBox,
    private val scope: CoroutineScope,
    private val credentialsState: StateBox,
    private val loading: StateBox,
    private val error: StateBox,
    private val loginError: StateBox,
    private val kind: Byte,
) : () -> Unit {
    /**
     * kind is stored but not read, so system back and the header button do the same.
     */
    override fun invoke() {
        FileBrowserKt.handleBack(pathStack, onDismiss, loginRequired, pendingEntry, entries, scope, credentialsState,
            loading, error, loginError)
    }
}
