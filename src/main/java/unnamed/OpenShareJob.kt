package unnamed

import jcifs.smb.SmbFile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * File browser job: opens the resource's share with [account] (null = guest) and lists its root. On success the
 * session is kept and a folder that was waiting for the login is opened; a refused account shows the login form.
 */
class OpenShareJob(
    private val pathStack: StateList,
    private val server: VpnResource,
    private val password: String?,
    private val account: SmbCredentials?,
    private val credentialsState: StateBox,
    private val scope: CoroutineScope,
    private val loading: StateBox,
    private val error: StateBox,
    private val entries: StateBox,
    private val loginRequired: StateBox,
    private val pendingEntry: StateBox,
    private val loginError: StateBox,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var pending: SmbEntry? = null
        try {
            val session = SmbSession(server.smb, account, password)
            val list = withContext(Dispatchers.IO) { OpenFolderJob.listFolder(session, session.root) }
            credentialsState.setValue(session)
            loginError.setValue(null)
            pathStack.add(SmbEntry(session.root, server.name, true, 0L, 0L))
            entries.setValue(list)
            pending = pendingEntry.getValue() as SmbEntry?
            if (pending != null) {
                pendingEntry.setValue(null)
                // The waiting folder belonged to the old session: open the same path with the new account.
                FileBrowserKt.openEntry(this.scope, credentialsState, loading, error, pathStack, entries, loginRequired,
                    pendingEntry, loginError, SmbFile(pending.file.url.toString(), session.root.context), pending.name)
            }
        } catch (e: SmbAuthRequiredException) {
            loginError.setValue(if (account == null) null else "Неверный логин или пароль")
            loginRequired.setValue(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.setValue(e.message ?: e.toString())
        } finally {
            if (pending == null) loading.setValue(false)
        }
    }
}
