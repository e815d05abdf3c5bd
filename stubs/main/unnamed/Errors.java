// Java shim for the throw helpers compiled Compose and Kotlin code calls (library internals).
package unnamed;

public final class Errors {
    private Errors() {
    }

    /** A failed precondition (Compose's throwIllegalStateException). */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** A when with no matching branch. */
    public static void noWhenBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
