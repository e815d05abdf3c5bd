package unnamed

import java.security.PrivateKey
import java.security.cert.X509Certificate

/** What SstpService reports to VpnSessionManager: idle, connected with the assigned address, or an error text. */
sealed class SstpStatus {
    object Idle : SstpStatus()
    data class Connected(val ip: String) : SstpStatus()
    data class Error(val message: String) : SstpStatus()
}

/** The settings VpnSessionManager hands to SstpService for one connection. */
data class SstpConfig(
    val host: String,
    val port: Int,
    val login: String,
    val password: String,
    val privateKey: PrivateKey,
    val cert: X509Certificate,
    val caCert: X509Certificate,
    val routes: List<String>,
    val apps: List<String>,
    val dns: List<String>,
)
