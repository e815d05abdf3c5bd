package unnamed

import com.wireguard.android.backend.Tunnel
import kotlinx.coroutines.flow.MutableStateFlow

/** The app's WireGuard tunnel (VpnSessionManager.serviceHandle); a drop of the running tunnel ends the session. */
class WgTunnel : Tunnel {
    private val state = MutableStateFlow(Tunnel.State.DOWN)

    override fun getName(): String = "mpc"

    override fun onStateChange(newState: Tunnel.State) {
        state.value = newState
    }

    /** Reports a tunnel that goes down after being up; disconnectVpn acts only on a connected session. */
    suspend fun observe(manager: VpnSessionManager) {
        var wasUp = false
        state.collect {
            if (it == Tunnel.State.UP) {
                wasUp = true
            } else if (wasUp) {
                wasUp = false
                manager.disconnectVpn()
            }
        }
    }
}
