// Stand-in for two Compose snapshot-runtime helpers (not served here).
package unnamed;

public final class Clock {
    private Clock() {
    }

    /** A transparent snapshot cannot be activated as a nested one. */
    public static void unsupported() {
        throw new UnsupportedOperationException("Cannot nest a transparent snapshot");
    }

    /** The current thread's id. */
    public static long now() {
        return Thread.currentThread().getId();
    }
}
