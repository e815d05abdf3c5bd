package unnamed

import com.wireguard.android.backend.GoBackend

/** Makes the WireGuard backend on first use (VpnSessionManager.reconnectTimer is lazy on it). */
class ReconnectTimer(private val manager: VpnSessionManager) : () -> GoBackend {
    override fun invoke(): GoBackend = GoBackend(manager.app)
}
