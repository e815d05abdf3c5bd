// Stand-in for Compose's TextRange value class (not served here): start and end packed in one long.
package unnamed;

public final class PackedOffset {
    public final long packed;

    public PackedOffset(long packed) {
        this.packed = packed;
    }

    /** A collapsed range (start == end): nothing is selected. */
    public static boolean isUnset(long value) {
        return TextRanges.isCollapsed(value);
    }

    public static boolean equalsValue(long value, PackedOffset other) {
        return other != null && other.packed == value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PackedOffset && ((PackedOffset) other).packed == packed;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(packed);
    }
}
