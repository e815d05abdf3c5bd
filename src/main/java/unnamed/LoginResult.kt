/*
 * Bundles a profile, the SMB credential map and an optional update offer.
 */
package unnamed

data class LoginResult(@JvmField val profile: VpnProfile, @JvmField val smbMap: Map<String, SmbCredentials?>,
    @JvmField val update: UpdateInfo?)
