// Stand-in for Compose's Color equality (not served here).
package unnamed;

public final class ColorCompare {
    public static boolean same(long a, long b) {
        return a == b;
    }
}
