// Stand-in for Compose's Color (not served here): the packed sRGB long, ARGB in the high word.
package unnamed;

public final class ColorValue {
    public static final long WHITE = ColorUtils.colorOf(0xFFFFFFFFL);
    public static final long BLACK = ColorUtils.colorOf(0xFF000000L);
    public static final long TRANSPARENT = 0L;

    public final long value;

    public ColorValue(long value) {
        this.value = value;
    }

    public static long withAlpha(float alpha, long color) {
        long argb = color >>> 32 & 0xFFFFFFL | (long) Math.round(alpha * 255.0F) << 24;
        return argb << 32;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColorValue && ((ColorValue) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
