package unnamed

import java.util.Locale

enum class VpnProtocol(@JvmField val label: String) {
    IKEV2("IKEv2"),
    SSTP("SSTP"),
    WIREGUARD("WireGuard");

    companion object {
        /** "ikev2", "sstp" or "wireguard" (the stored lower-case names); anything else gives null. */
        @JvmStatic
        fun fromName(name: String?): VpnProtocol? =
            entries.firstOrNull { it.name.lowercase(Locale.ROOT) == name }
    }
}
