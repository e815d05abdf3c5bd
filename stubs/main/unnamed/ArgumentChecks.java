// Stand-in for ZXing's outlined argument checks in its Reed-Solomon code: both throw IllegalArgumentException.
package unnamed;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void m() {
        throw new IllegalArgumentException();
    }

    public static void u(String message) {
        throw new IllegalArgumentException(message);
    }
}
