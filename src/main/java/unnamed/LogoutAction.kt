/*
 * Resets the file browser to its logged-out state. The resource's stored account is replaced with
 * null, the open session is detached and closed, and every browsing state box is emptied before
 * the login form is requested.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** File browser's log-out: forgets the resource's saved account, closes the session and shows the login form. */
class LogoutAction(
    private val accounts: ProfileStore,
    private val server: VpnResource,
    private val pendingEntry: StateBox,
    private val pathStack: StateList,
    private val scope: CoroutineScope,
    private val loading: StateBox,
    private val error: StateBox,
    private val loginRequired: StateBox,
    private val entries: StateBox,
    private val credentialsState: StateBox,
    private val loginError: StateBox,
) : () -> Unit {
    override fun invoke() {
        accounts.saveSmbCredentials(server.smb, null)
        // The session is read and its box cleared before closing, so nothing else picks it up
        // while it closes on IO.
        val session = credentialsState.getValue() as SmbSession?
        credentialsState.setValue(null)
        if (session != null) scope.launch(Dispatchers.IO) { session.close() }
        pathStack.clear()
        entries.setValue(emptyList<SmbEntry>())
        pendingEntry.setValue(null)
        loading.setValue(false)
        error.setValue(null)
        loginError.setValue(null)
        loginRequired.setValue(true)
    }
}
