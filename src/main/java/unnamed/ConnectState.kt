package unnamed

/** The VPN connection state that VpnSessionManager publishes and the screens show. */
sealed class ConnectState

/** No tunnel and no attempt running. */
object Disconnected : ConnectState()

/** An attempt is running: the server tried and the step shown to the user. */
class Connecting(@JvmField val server: VpnServer, @JvmField val detail: String) : ConnectState()

/** The tunnel is up to [server] over [protocol] since [since] (epoch ms). */
class Connected(
    @JvmField val server: VpnServer,
    @JvmField val since: Long,
    @JvmField val protocol: VpnProtocol,
) : ConnectState()

/** The last attempt failed with [message]. */
class Failed(@JvmField val message: String) : ConnectState()
