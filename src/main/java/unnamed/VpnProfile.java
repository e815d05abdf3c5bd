/*
 * Holds one VPN profile as an immutable value: account and certificate strings, lists of servers
 * and resources, a chosen protocol plus a list of protocols, tunnel and routing settings, two
 * addresses and an expiry string. fromJson reads a JSON object into fresh lists and values and
 * passes them to the static copy. copy builds a new profile that keeps base, login, identity and
 * both PEM strings from the receiver. equals, hashCode and toString cover all eighteen fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class VpnProfile {
    public final String base;
    public final String name;
    public final String login;
    public final String identity;
    public final String certPem;
    public final String caPem;
    public final List<VpnServer> servers;
    public final List<VpnResource> resources;
    /**
     * protocol is a single value parsed from the "protocol" key, while protocols is the list
     * parsed from the separate "protocols" array.
     */
    public final VpnProtocol protocol;
    public final List<VpnProtocol> protocols;
    public final boolean fullTunnel;
    public final List<String> apps;
    public final List<String> appNames;
    public final List<String> routes;
    public final List<String> dns;
    public final String address;
    public final String wgAddress;
    /**
     * Kept as the raw string from JSON; nothing here parses it as a time.
     */
    public final String expires;

    public VpnProfile(
            String base,
            String name,
            String login,
            String identity,
            String certPem,
            String caPem,
            List<VpnServer> servers,
            List<VpnResource> resources,
            VpnProtocol protocol,
            List<VpnProtocol> protocols,
            boolean fullTunnel,
            List<String> apps,
            List<String> appNames,
            List<String> routes,
            List<String> dns,
            String address,
            String wgAddress,
            String expires
    ) {
        this.base = base;
        this.name = name;
        this.login = login;
        this.identity = identity;
        this.certPem = certPem;
        this.caPem = caPem;
        this.servers = servers;
        this.resources = resources;
        this.protocol = protocol;
        this.protocols = protocols;
        this.fullTunnel = fullTunnel;
        this.apps = apps;
        this.appNames = appNames;
        this.routes = routes;
        this.dns = dns;
        this.address = address;
        this.wgAddress = wgAddress;
        this.expires = expires;
    }

    /**
     * Builds a new profile from profile and the arguments. Each flag bit that is set keeps the
     * profile's own field, and each clear bit takes the argument. The bits are 2 for name, 64 for
     * servers, 128 for resources, 512 for protocols, 1024 for fullTunnel, 2048 for apps, 4096 for
     * appNames, 8192 for routes, 16384 for dns, 32768 for address, 65536 for wgAddress and 131072
     * for expires. base, login, identity, certPem and caPem are always copied from profile.
     * protocol always comes from the argument, because no bit is tested for it.
     */
    public static VpnProfile copy(
            VpnProfile profile,
            String name,
            ArrayList servers,
            ArrayList resources,
            VpnProtocol protocol,
            ArrayList protocols,
            boolean fullTunnel,
            List apps,
            List appNames,
            List routes,
            List dns,
            String address,
            String wgAddress,
            String expires,
            int flags
    ) {
        String base = profile.base;
        // Example: with flags 2 the old name is kept and the name argument is ignored; with flags
        // 0 the argument is used.
        String profileName = (flags & 2) != 0 ? profile.name : name;
        String login = profile.login;
        String identity = profile.identity;
        String certPem = profile.certPem;
        String caPem = profile.caPem;
        List newServers = (flags & 64) != 0 ? profile.servers : servers;
        List newResources = (flags & 128) != 0 ? profile.resources : resources;
        List newProtocols = (flags & 512) != 0 ? profile.protocols : protocols;
        boolean newFullTunnel = (flags & 1024) != 0 ? profile.fullTunnel : fullTunnel;
        List newApps = (flags & 2048) != 0 ? profile.apps : apps;
        List newAppNames = (flags & 4096) != 0 ? profile.appNames : appNames;
        List newRoutes = (flags & 8192) != 0 ? profile.routes : routes;
        List newDns = (flags & 16384) != 0 ? profile.dns : dns;
        String newAddress = (flags & 32768) != 0 ? profile.address : address;
        String newWgAddress = (flags & 65536) != 0 ? profile.wgAddress : wgAddress;
        String newExpires = (flags & 131072) != 0 ? profile.expires : expires;
        return new VpnProfile(
                base,
                profileName,
                login,
                identity,
                certPem,
                caPem,
                newServers,
                newResources,
                protocol,
                newProtocols,
                newFullTunnel,
                newApps,
                newAppNames,
                newRoutes,
                newDns,
                newAddress,
                newWgAddress,
                newExpires
        );
    }

    /**
     * Parses a JSON profile update and returns a new profile built from this one. servers and
     * resources are required arrays, and each server needs name and host, so a missing one throws
     * JSONException. Other keys fall back to fixed defaults or to this profile's current values.
     */
    public final VpnProfile fromJson(JSONObject json) throws JSONException {
        JSONArray serversJson = json.getJSONArray("servers");
        int serverCount = serversJson.length();
        ArrayList servers = new ArrayList(serverCount);
        for (int i = 0; i < serverCount; i++) {
            JSONObject server = serversJson.getJSONObject(i);
            String serverName = server.getString("name");
            // Each getClass() call throws NullPointerException if the value is null, before the
            // value reaches VpnServer or VpnResource.
            serverName.getClass();
            String host = server.getString("host");
            host.getClass();
            // When the keys are absent, the ports default to 443 for SSTP and 51820 for WireGuard,
            // and sstp_fallback defaults to 0.
            int sstpPort = server.optInt("sstp_port", 443);
            int wgPort = server.optInt("wg_port", 51820);
            String wgPublicKey = server.optString("wg_pubkey");
            wgPublicKey.getClass();
            int sstpFallback = server.optInt("sstp_fallback", 0);
            servers.add(new VpnServer(serverName, host, sstpPort, wgPort, wgPublicKey, sstpFallback));
        }
        JSONArray resourcesJson = json.getJSONArray("resources");
        int resourceCount = resourcesJson.length();
        ArrayList resources = new ArrayList(resourceCount);
        for (int i = 0; i < resourceCount; i++) {
            JSONObject resource = resourcesJson.getJSONObject(i);
            String resourceName = resource.getString("name");
            resourceName.getClass();
            String probe = resource.optString("probe");
            probe.getClass();
            // A resource without "routes" gets the shared empty list instead of a new list.
            JSONArray routesJson = resource.optJSONArray("routes");
            List routes;
            if (routesJson == null) {
                routes = Collections.emptyList();
            } else {
                int routeCount = routesJson.length();
                ArrayList parsedRoutes = new ArrayList(routeCount);
                for (int j = 0; j < routeCount; j++) {
                    parsedRoutes.add(routesJson.getString(j));
                }
                routes = parsedRoutes;
            }
            String smb = resource.optString("smb");
            smb.getClass();
            resources.add(new VpnResource(resourceName, probe, routes, smb));
        }
        String protocolName = json.optString("protocol");
        VpnProtocol protocol;
        // "sstp" maps to SSTP and "wireguard" maps to WIREGUARD; any other value, including a
        // missing key or a different case such as "SSTP", gives IKEV2.
        if (Intrinsics.areEqual(protocolName, "sstp")) {
            protocol = VpnProtocol.SSTP;
        } else {
            protocol = Intrinsics.areEqual(protocolName, "wireguard")
                    ? VpnProtocol.WIREGUARD
                    : VpnProtocol.IKEV2;
        }
        Iterable protocolNames = JsonLists.toStringList(json.optJSONArray("protocols"));
        ArrayList protocols = new ArrayList();
        Iterator iterator = protocolNames.iterator();
        while (iterator.hasNext()) {
            // Names that VpnProtocol.fromName maps to null are dropped, so the list holds only
            // recognised protocols and can be shorter than the JSON array.
            VpnProtocol parsedProtocol = VpnProtocol.fromName((String) iterator.next());
            if (parsedProtocol != null) {
                protocols.add(parsedProtocol);
            }
        }
        // A missing full_tunnel key reads as false.
        boolean fullTunnel = json.optBoolean("full_tunnel");
        List apps = JsonLists.toStringList(json.optJSONArray("apps"));
        List appNames = JsonLists.toStringList(json.optJSONArray("app_names"));
        List routes = JsonLists.toStringList(json.optJSONArray("routes"));
        List dns = JsonLists.toStringList(json.optJSONArray("dns"));
        // address, wg_address and expires fall back to this profile's current values when absent,
        // so an update that omits them keeps them.
        String address = json.optString("address", this.address);
        address.getClass();
        String wgAddress = json.optString("wg_address", this.wgAddress);
        wgAddress.getClass();
        String name = json.optString("name");
        // An empty or missing name keeps the current name rather than clearing it.
        if (name.length() == 0) {
            name = this.name;
        }
        String expires = json.optString("expires", this.expires);
        expires.getClass();
        // Flags 61 sets bits 1, 4, 8, 16 and 32, none of which copy tests, so every value parsed
        // above replaces the old one, while base, login, identity and the PEM strings carry over.
        return copy(
                this,
                name,
                servers,
                resources,
                protocol,
                protocols,
                fullTunnel,
                apps,
                appNames,
                routes,
                dns,
                address,
                wgAddress,
                expires,
                61
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VpnProfile) {
                VpnProfile profile = (VpnProfile) other;
                // Strings, servers and resources are compared with equals, the other lists through
                // Intrinsics.areEqual, and protocol and fullTunnel with ==; the first mismatch
                // ends the chain.
                if (base.equals(profile.base) && name.equals(profile.name)
                        && login.equals(profile.login) && identity.equals(profile.identity)
                        && certPem.equals(profile.certPem) && caPem.equals(profile.caPem)
                        && servers.equals(profile.servers)
                        && resources.equals(profile.resources)
                        && protocol == profile.protocol
                        && Intrinsics.areEqual(protocols, profile.protocols)
                        && fullTunnel == profile.fullTunnel
                        && Intrinsics.areEqual(apps, profile.apps)
                        && Intrinsics.areEqual(appNames, profile.appNames)
                        && Intrinsics.areEqual(routes, profile.routes)
                        && Intrinsics.areEqual(dns, profile.dns)
                        && address.equals(profile.address)
                        && wgAddress.equals(profile.wgAddress)
                        && expires.equals(profile.expires)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in as hash * 31 plus the field's hash, in the same order that equals
        // checks them, so equal profiles give equal hashes.
        int hash = base.hashCode();
        hash = hash * 31 + name.hashCode();
        hash = hash * 31 + login.hashCode();
        hash = hash * 31 + identity.hashCode();
        hash = hash * 31 + certPem.hashCode();
        hash = hash * 31 + caPem.hashCode();
        hash = hash * 31 + servers.hashCode();
        hash = hash * 31 + resources.hashCode();
        hash = hash * 31 + protocol.hashCode();
        hash = hash * 31 + protocols.hashCode();
        // the boolean's contribution already carries the next factor of 31
        hash = HashCodes.addBoolean(hash * 31, 31, fullTunnel);
        hash = hash + apps.hashCode();
        hash = hash * 31 + appNames.hashCode();
        hash = hash * 31 + routes.hashCode();
        hash = hash * 31 + dns.hashCode();
        hash = hash * 31 + address.hashCode();
        hash = hash * 31 + wgAddress.hashCode();
        return hash * 31 + expires.hashCode();
    }

    @Override
    public final String toString() {
        // Prints every field in the form Profile(base=..., name=..., ...), including login,
        // identity and the full text of both PEM strings.
        StringBuilder builder = new StringBuilder("Profile(base=");
        builder.append(base);
        builder.append(", name=");
        builder.append(name);
        builder.append(", login=");
        builder.append(login);
        builder.append(", identity=");
        builder.append(identity);
        builder.append(", certPem=");
        builder.append(certPem);
        builder.append(", caPem=");
        builder.append(caPem);
        builder.append(", servers=");
        builder.append(servers);
        builder.append(", resources=");
        builder.append(resources);
        builder.append(", protocol=");
        builder.append(protocol);
        builder.append(", protocols=");
        builder.append(protocols);
        builder.append(", fullTunnel=");
        builder.append(fullTunnel);
        builder.append(", apps=");
        builder.append(apps);
        builder.append(", appNames=");
        builder.append(appNames);
        builder.append(", routes=");
        builder.append(routes);
        builder.append(", dns=");
        builder.append(dns);
        builder.append(", address=");
        builder.append(address);
        builder.append(", wgAddress=");
        builder.append(wgAddress);
        builder.append(", expires=");
        builder.append(expires);
        builder.append(")");
        return builder.toString();
    }
}
