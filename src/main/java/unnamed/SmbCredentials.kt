package unnamed

/** SMB login for one share; skipVerification marks credentials managed (sent) by the server. */
data class SmbCredentials(
    @JvmField val username: String,
    @JvmField val password: String,
    @JvmField val skipVerification: Boolean,
)
