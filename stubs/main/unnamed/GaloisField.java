// Stand-in for ZXing's GenericGF: a Galois field GF(size) with its exponent and logarithm tables, as ProfileStore's Reed-Solomon decoder reads them.
package unnamed;

public final class GaloisField {
    /** The QR code field, x^8 + x^4 + x^3 + x^2 + 1. */
    public static final GaloisField QR_CODE_FIELD_256 = new GaloisField(0x011D, 256, 0);

    /** expTable[i] = alpha^i. */
    public final int[] expTable;
    /** logTable[alpha^i] = i. */
    public final int[] logTable;
    /** The zero polynomial. */
    public final GaloisPoly zero;
    /** The polynomial 1. */
    public final GaloisPoly one;
    /** size. */
    public final int size;
    /** generatorBase is 1 (else 0). */
    public final boolean generatorBaseIsOne;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBaseIsOne = generatorBase == 1;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        this.zero = new GaloisPoly(this, new int[]{0});
        this.one = new GaloisPoly(this, new int[]{1});
    }

    /** The multiplicative inverse of x. */
    public int inverse(int x) {
        if (x == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[x] - 1];
    }

    /** The product of x and y. */
    public int multiply(int x, int y) {
        if (x == 0 || y == 0) {
            return 0;
        }
        return expTable[(logTable[x] + logTable[y]) % (size - 1)];
    }
}
