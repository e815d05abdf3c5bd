// Stand-in for Compose's vector FloatParser (used by ProfileStore's path data parser).
package unnamed;

public final class FloatParser {
    private FloatParser() {
    }

    /**
     * nextFloat: reads one number (sign, digits, fraction, exponent) of s from start, before end. Returns
     * the index after it in the high 32 bits and the float's bits in the low 32; NaN bits, with start,
     * when no number is there.
     */
    public static long nextFloat(String s, int start, int end) {
        int i = start;
        if (i < end && (s.charAt(i) == '-' || s.charAt(i) == '+')) {
            i++;
        }
        int digits = 0;
        while (i < end && isDigit(s.charAt(i))) {
            i++;
            digits++;
        }
        if (i < end && s.charAt(i) == '.') {
            i++;
            while (i < end && isDigit(s.charAt(i))) {
                i++;
                digits++;
            }
        }
        if (digits == 0) {
            return ((long) start << 32) | (Float.floatToRawIntBits(Float.NaN) & 0xFFFFFFFFL);
        }
        if (i < end && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
            int e = i + 1;
            if (e < end && (s.charAt(e) == '-' || s.charAt(e) == '+')) {
                e++;
            }
            if (e < end && isDigit(s.charAt(e))) {
                while (e < end && isDigit(s.charAt(e))) {
                    e++;
                }
                i = e;
            }
        }
        float value = Float.parseFloat(s.substring(start, i));
        return ((long) i << 32) | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
