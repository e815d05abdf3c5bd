/*
 * Two states: IDLE (ordinal 0) and STREAMING (ordinal 1).
 */
package unnamed;

public enum StreamState {
    IDLE,
    STREAMING;

    StreamState() {
    }
}
