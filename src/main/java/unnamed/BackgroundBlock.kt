package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The WireGuard handshake watch (TunnelConnectContinuation kind 7 bounds it to 15 s): polls the
 * backend until the server peer shows a handshake, then returns true.
 */
class BackgroundBlock(
    scope: Any?,
    private val controller: VpnSessionManager,
    private val serverKey: WgKey,
    completion: Any?,
    kind: Byte,
) : suspend (CoroutineScope) -> Boolean? {
    override suspend fun invoke(scope: CoroutineScope): Boolean? {
        while (true) {
            val peer = controller.reconnectTimer.value.getStatistics(controller.serviceHandle).peer(serverKey)
            if (peer != null && peer.latestHandshakeEpochMillis > 0) return true
            delay(250)
        }
    }
}
