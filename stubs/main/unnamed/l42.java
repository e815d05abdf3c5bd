package unnamed;

/** Stand-in for Compose runtime's outlined precondition failure. */
public final class l42 {
    private l42() {
    }

    public static void b(String message) {
        throw new IllegalStateException(message);
    }
}
