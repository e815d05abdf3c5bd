// Stand-in for WireGuard's GoBackend, a device-level backend (not served here): it keeps each tunnel's state and reports it up/down; it carries no packets, and a peer counts as handshaken when its tunnel comes up.
package com.wireguard.android.backend;

import android.content.Context;
import android.net.VpnService;

import java.util.HashMap;
import java.util.Map;

import unnamed.WgConfig;
import unnamed.WgPeer;

/** Brings tunnels up and down from their configs. */
public final class GoBackend {
    private final Context context;
    // One process-wide set of running tunnels, as the device has one WireGuard module.
    private static final Map<Tunnel, Statistics> running = new HashMap<>();

    public GoBackend(Context context) {
        this.context = context;
    }

    /**
     * Sets the tunnel UP with the config, or DOWN, tells the tunnel, and returns the new state.
     * As on a device, UP needs the user's VPN consent and a config.
     */
    public Tunnel.State setState(Tunnel tunnel, Tunnel.State state, WgConfig config) throws Exception {
        if (state == Tunnel.State.UP) {
            if (config == null) {
                throw new NullPointerException("Trying to bring up a tunnel with no config");
            }
            if (VpnService.prepare(context) != null) {
                throw new IllegalStateException("VPN permission not granted");
            }
            Statistics stats = new Statistics();
            long now = System.currentTimeMillis();
            for (WgPeer peer : config.peers) {
                stats.add(peer.publicKey, new Statistics.PeerStats(now));
            }
            synchronized (running) {
                running.put(tunnel, stats);
            }
        } else {
            synchronized (running) {
                running.remove(tunnel);
            }
        }
        tunnel.onStateChange(state);
        return state;
    }

    /** The running tunnel's figures (empty when it is down). */
    public Statistics getStatistics(Tunnel tunnel) {
        synchronized (running) {
            Statistics stats = running.get(tunnel);
            return stats != null ? stats : new Statistics();
        }
    }

    /** Whether any tunnel is up (the device stand-in announces the VPN network while it is). */
    public static boolean anyUp() {
        synchronized (running) {
            return !running.isEmpty();
        }
    }
}
