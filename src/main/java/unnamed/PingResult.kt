package unnamed

/** A company resource's probe: its status and connect time in ms; BackgroundAction kind 5 measures it. */
class PingResult(@JvmField val resource: VpnResource, @JvmField val status: PingStatus, @JvmField val latency: Int?)
