package unnamed

/** One VPN server of the profile: SSTP port (and a fallback port, 0 = none), WireGuard port and key. */
data class VpnServer(
    @JvmField val name: String,
    @JvmField val host: String,
    @JvmField val sstpPort: Int,
    @JvmField val wgPort: Int,
    @JvmField val wgPubkey: String,
    @JvmField val sstpFallback: Int,
)
