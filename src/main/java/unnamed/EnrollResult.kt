package unnamed

/** The enrolled profile, the account password the server generated and the SMB credential map. */
data class EnrollResult(
    @JvmField val profile: VpnProfile,
    @JvmField val password: String,
    @JvmField val smbMap: Map<String, SmbCredentials?>,
)
