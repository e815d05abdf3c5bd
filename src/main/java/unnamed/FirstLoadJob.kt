package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * File browser's first load: while the VPN is connected, opens the share with the saved account of the resource,
 * or as guest when none is saved (a refusal then shows the login form).
 */
class FirstLoadJob(
    private val vpnConnected: Boolean,
    private val accounts: ProfileStore,
    private val server: VpnResource,
    private val context: Context,
    private val pathStack: StateList,
    private val scope: CoroutineScope,
    private val loading: StateBox,
    private val error: StateBox,
    private val loginRequired: StateBox,
    private val entries: StateBox,
    private val credentialsState: StateBox,
    private val pendingEntry: StateBox,
    private val loginError: StateBox,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!vpnConnected) return
        val saved = withContext(Dispatchers.IO) { accounts.loadSmbCredentials(server.smb) }
        FileBrowserKt.openRoot(pathStack, this.scope, loading, error, loginRequired, entries, server, credentialsState,
            pendingEntry, loginError, saved, saved?.password)
    }
}
