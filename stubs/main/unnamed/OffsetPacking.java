// Stand-in for Compose's packInts (not served here): start in the high 32 bits, end in the low 32.
package unnamed;

public final class OffsetPacking {
    private OffsetPacking() {
    }

    public static long pack(int start, int end) {
        return ((long) start << 32) | (end & 0xFFFFFFFFL);
    }
}
