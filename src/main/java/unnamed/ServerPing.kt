package unnamed

/** A server's ping in ms (null when it did not answer); BackgroundAction kind 4 measures it. */
class ServerPing(@JvmField val server: VpnServer, @JvmField val latency: Int?)
