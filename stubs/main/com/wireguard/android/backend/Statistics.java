// Stand-in for WireGuard's com.wireguard.android.backend.Statistics (the tunnel library is not served here).
package com.wireguard.android.backend;

import java.util.HashMap;
import java.util.Map;

import unnamed.WgKey;

/** Per-peer figures of a running tunnel. */
public final class Statistics {
    /** A peer's latest handshake time (epoch ms, 0 = none). */
    public static final class PeerStats {
        public final long latestHandshakeEpochMillis;

        PeerStats(long latestHandshakeEpochMillis) {
            this.latestHandshakeEpochMillis = latestHandshakeEpochMillis;
        }
    }

    private final Map<WgKey, PeerStats> peers = new HashMap<>();

    void add(WgKey key, PeerStats stats) {
        peers.put(key, stats);
    }

    /** The peer's figures, or null when the tunnel has no such peer. */
    public PeerStats peer(WgKey key) {
        return peers.get(key);
    }
}
