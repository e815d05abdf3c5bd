package unnamed

import com.renlavik.connect.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The servers page's effect: pings every server of the profile when the page opens. */
class ServersEffect(private val session: VpnSessionManager, completion: Any?, private val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        pingServers(session)
    }

    companion object {
        /** Pings each profile server (BackgroundAction kind 4) and publishes the results as the session's pings. */
        @JvmStatic
        suspend fun pingServers(session: VpnSessionManager) {
            val profile = App.instance.store.loadProfile() ?: return
            session.pings.value = withContext(Dispatchers.IO) {
                profile.servers.map { server ->
                    kotlinx.coroutines.coroutineScope {
                        (BackgroundAction(server, session, null, 4.toByte()) as suspend CoroutineScope.() -> Any?)(this)
                    } as ServerPing
                }
            }
        }
    }
}
