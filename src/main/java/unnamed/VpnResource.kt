package unnamed

/** A company resource: its "host:port" probe, the routes it needs and its SMB share key (empty if none). */
data class VpnResource(
    @JvmField val name: String,
    @JvmField val probe: String,
    @JvmField val routes: List<String>,
    @JvmField val smb: String,
)
