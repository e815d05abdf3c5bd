// Stand-in for WireGuard's config classes (Interface, Peer, Config and their builders, InetNetwork, InetEndpoint, InetAddresses; the tunnel library is not served here), with the members the code uses.
package unnamed

import java.net.Inet4Address
import java.net.InetAddress
import java.util.Optional
import java.util.regex.Pattern

/** A config that WireGuard cannot use. */
class WgBadConfigException(cause: Throwable?) : Exception(cause)

/** Text that is no valid address, network or endpoint. */
class WgParseException(message: String?, cause: Throwable?) : Exception(message, cause)

/** Numeric IP addresses (no name lookup). */
object WgAddresses {
    private val IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}")
    private val IPV6 = Pattern.compile("\\[?[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*]?")

    @JvmStatic
    fun parse(address: String): InetAddress {
        if (!IPV4.matcher(address).matches() && !IPV6.matcher(address).matches())
            throw WgParseException("Not a numeric address: $address", null)
        return try {
            InetAddress.getByName(address.removePrefix("[").removeSuffix("]"))
        } catch (e: Exception) {
            throw WgParseException(null, e)
        }
    }
}

/** An address with a prefix length ("10.0.0.2/32"). */
class WgNetwork(@JvmField val address: InetAddress, @JvmField val mask: Int) {
    override fun toString() = "${address.hostAddress}/$mask"

    companion object {
        @JvmStatic
        fun parse(network: String?): WgNetwork {
            val text = network ?: throw WgParseException("No network", null)
            val slash = text.indexOf('/')
            val mask = if (slash < 0) -1 else text.substring(slash + 1).toIntOrNull()
                ?: throw WgParseException("Bad prefix length in $text", null)
            val address = WgAddresses.parse(if (slash < 0) text else text.substring(0, slash))
            val max = if (address is Inet4Address) 32 else 128
            if (mask > max) throw WgParseException("Prefix length over $max in $text", null)
            return WgNetwork(address, if (mask < 0) max else mask)
        }
    }
}

/** A peer's endpoint; [isResolved] when the host is a numeric address. */
class WgEndpoint(@JvmField val host: String, @JvmField val isResolved: Boolean, @JvmField val port: Int) {
    /**
     * A bare IPv6 host is written without brackets here, giving "fe80::1:51820", while WireGuard's
     * InetEndpoint wraps a resolved bare IPv6 host in [ ] before the port.
     */
    override fun toString() = "$host:$port"

    companion object {
        @JvmField val FORBIDDEN_CHARACTERS: Pattern = Pattern.compile("[/?#]")
    }
}

class WgInterfaceBuilder(kind: Byte) {
    @JvmField val addresses = LinkedHashSet<WgNetwork>()
    @JvmField val dnsServers = LinkedHashSet<InetAddress>()
    @JvmField val includedApplications = LinkedHashSet<String>()
    @JvmField val excludedApplications = LinkedHashSet<String>()
    @JvmField var keyPair: WgKeyPair? = null
    @JvmField var mtu: Optional<Int> = Optional.empty()
}

/** The [Interface] section. */
class WgInterface(builder: WgInterfaceBuilder) {
    @JvmField val keyPair: WgKeyPair = builder.keyPair ?: throw WgBadConfigException(null)
    @JvmField val addresses: Set<WgNetwork> = LinkedHashSet(builder.addresses)
    @JvmField val dnsServers: Set<InetAddress> = LinkedHashSet(builder.dnsServers)
    /**
     * Nothing here rejects a builder with both included and excluded applications set, which
     * WireGuard's Interface.Builder refuses with a BadConfigException, and the excluded set is not
     * kept at all.
     */
    @JvmField val includedApplications: Set<String> = LinkedHashSet(builder.includedApplications)
    @JvmField val mtu: Optional<Int> = builder.mtu
}

class WgPeerBuilder(kind: Byte) {
    @JvmField val allowedIps = LinkedHashSet<WgNetwork>()
    @JvmField var publicKey: WgKey? = null
    @JvmField var endpoint: Optional<WgEndpoint> = Optional.empty()
    @JvmField var persistentKeepalive: Optional<Int> = Optional.empty()
}

/** A [Peer] section. */
class WgPeer(builder: WgPeerBuilder) {
    @JvmField val publicKey: WgKey = builder.publicKey ?: throw WgBadConfigException(null)
    @JvmField val allowedIps: Set<WgNetwork> = LinkedHashSet(builder.allowedIps)
    @JvmField val endpoint: Optional<WgEndpoint> = builder.endpoint
    @JvmField val persistentKeepalive: Optional<Int> = builder.persistentKeepalive
}

class WgConfigBuilder(kind: Byte) {
    @JvmField var interfaceSection: WgInterface? = null
    @JvmField val peers = ArrayList<WgPeer>()
}

/** A tunnel's whole config. */
class WgConfig(builder: WgConfigBuilder) {
    @JvmField val interfaceSection: WgInterface =
        builder.interfaceSection ?: throw IllegalArgumentException("An [Interface] section is required")
    @JvmField val peers: List<WgPeer> = ArrayList(builder.peers)
}
