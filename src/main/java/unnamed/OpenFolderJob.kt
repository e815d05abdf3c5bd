package unnamed

import jcifs.smb.SmbFile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * File browser job: lists [file] (BackgroundAction kind 1 on IO), pushes it onto the path stack and shows its
 * entries. A refused account opens the login form with the folder kept as the pending one.
 */
class OpenFolderJob(
    private val pathStack: StateList,
    private val file: SmbFile,
    private val name: String,
    private val session: SmbSession,
    private val entries: StateBox,
    private val loginRequired: StateBox,
    private val pendingEntry: StateBox,
    private val error: StateBox,
    private val loginError: StateBox,
    private val loading: StateBox,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val list = withContext(Dispatchers.IO) { listFolder(session, file) }
            pathStack.add(SmbEntry(file, name, true, 0L, 0L))
            entries.setValue(list)
        } catch (e: SmbAuthRequiredException) {
            pendingEntry.setValue(SmbEntry(file, name, true, 0L, 0L))
            loginError.setValue(if (session.account == null) null else "Нет доступа к папке «$name» с этой учётной записью")
            loginRequired.setValue(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.setValue(e.message ?: e.toString())
        } finally {
            loading.setValue(false)
        }
    }

    companion object {
        /** The folder's entries, folders first, without hidden ones (BackgroundAction kind 1). */
        @Suppress("UNCHECKED_CAST")
        suspend fun listFolder(session: SmbSession, dir: SmbFile): List<SmbEntry> = kotlinx.coroutines.coroutineScope {
            (BackgroundAction(session, dir, null, 1.toByte()) as suspend CoroutineScope.() -> Any?)(this) as List<SmbEntry>
        }
    }
}
