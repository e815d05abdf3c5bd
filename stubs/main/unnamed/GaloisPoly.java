// Stand-in for ZXing's GenericGFPoly: a polynomial over a GaloisField field, coefficients from the highest degree down to the constant.
package unnamed;

public final class GaloisPoly {
    /** The field. */
    public final GaloisField c;
    /** The coefficients, without leading zeros ({0} for the zero polynomial). */
    public final int[] d;

    public GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.c = field;
        int length = coefficients.length;
        if (length > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.d = new int[]{0};
            } else {
                this.d = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.d, 0, this.d.length);
            }
        } else {
            this.d = coefficients;
        }
    }

    /** The degree. */
    public int B() {
        return d.length - 1;
    }

    /** Whether this is the zero polynomial. */
    public boolean G() {
        return d[0] == 0;
    }

    /** The coefficient of x^degree. */
    public int A(int degree) {
        return d[d.length - 1 - degree];
    }

    /** The value at point x. */
    public int v(int x) {
        if (x == 0) {
            return A(0);
        }
        if (x == 1) {
            int result = 0;
            for (int coefficient : d) {
                result ^= coefficient;
            }
            return result;
        }
        int result = d[0];
        for (int i = 1; i < d.length; i++) {
            result = c.b(x, result) ^ d[i];
        }
        return result;
    }

    /** The sum (in GF(2^n) also the difference) of this and other. */
    public GaloisPoly p(GaloisPoly other) {
        if (!c.equals(other.c)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (G()) {
            return other;
        }
        if (other.G()) {
            return this;
        }
        int[] smaller = d;
        int[] larger = other.d;
        if (smaller.length > larger.length) {
            int[] temp = smaller;
            smaller = larger;
            larger = temp;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        return new GaloisPoly(c, sum);
    }

    /** This polynomial times the field element scalar. */
    public GaloisPoly I(int scalar) {
        if (scalar == 0) {
            return c.c;
        }
        if (scalar == 1) {
            return this;
        }
        int[] product = new int[d.length];
        for (int i = 0; i < d.length; i++) {
            product[i] = c.b(d[i], scalar);
        }
        return new GaloisPoly(c, product);
    }
}
