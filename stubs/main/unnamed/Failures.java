// Java shim for Kotlin's outlined throws (kotlin-stdlib internals called from compiled code).
package unnamed;

public final class Failures {
    private Failures() {
    }

    /** A when with no matching branch (NoWhenBranchMatchedException). */
    public static void noBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** error(message) / check(): IllegalStateException. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** require(): IllegalArgumentException. */
    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A call typed Nothing returned (KotlinNothingValueException). */
    public static void noValue() {
        throw new kotlin.KotlinNothingValueException();
    }
}
