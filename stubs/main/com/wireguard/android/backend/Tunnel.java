// Stand-in for WireGuard's com.wireguard.android.backend.Tunnel (the tunnel library is not served here).
package com.wireguard.android.backend;

/** A tunnel that a backend brings up or down and tells of its state. */
public interface Tunnel {
    enum State { DOWN, UP }

    String getName();

    void onStateChange(State newState);
}
