// Stand-in for Compose's TextRange(start, end) (not served here).
package unnamed;

public final class RangeFactory {
    private RangeFactory() {
    }

    public static long create(int start, int end) {
        return OffsetPacking.pack(start, end);
    }
}
