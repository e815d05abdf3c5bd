/*
 * Runs when the login form submits an account: stores it under the resource's smb key, then calls
 * openRoot with the browser's shared state boxes and the account's password.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** File browser's login: saves the typed account of the resource (encrypted) and opens the share with it. */
class LoginAction(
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
) : (Any?) -> Unit {
    override fun invoke(account: Any?) {
        account as SmbCredentials
        // Saving comes before the share opens, so an account the server then refuses stays saved.
        accounts.saveSmbCredentials(server.smb, account)
        FileBrowserKt.openRoot(pathStack, scope, loading, error, loginRequired, entries, server, credentialsState,
            pendingEntry, loginError, account, account.password)
    }
}
