package unnamed

import android.net.ConnectivityManager
import android.net.Network

/** Watches the system's VPN networks: one coming up completes an attempt, one lost ends the session. */
class VpnNetworkCallback(private val manager: VpnSessionManager) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        manager.vpnAvailable()
    }

    override fun onLost(network: Network) {
        manager.disconnectVpn()
    }
}
