// Stand-in for ZXing's GenericGF: a Galois field GF(size) with its exponent and logarithm tables, as ProfileStore's Reed-Solomon decoder reads them.
package unnamed;

public final class GaloisField {
    /** The QR code field, x^8 + x^4 + x^3 + x^2 + 1. */
    public static final GaloisField h = new GaloisField(0x011D, 256, 0);

    /** expTable: a[i] = alpha^i. */
    public final int[] a;
    /** logTable: b[alpha^i] = i. */
    public final int[] b;
    /** The zero polynomial. */
    public final GaloisPoly c;
    /** The polynomial 1. */
    public final GaloisPoly d;
    /** size. */
    public final int e;
    /** generatorBase is 1 (else 0). */
    public final boolean g;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.e = size;
        this.g = generatorBase == 1;
        this.a = new int[size];
        this.b = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            a[i] = x;
            x *= 2;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            b[a[i]] = i;
        }
        this.c = new GaloisPoly(this, new int[]{0});
        this.d = new GaloisPoly(this, new int[]{1});
    }

    /** The multiplicative inverse of x. */
    public int a(int x) {
        if (x == 0) {
            throw new ArithmeticException();
        }
        return a[e - b[x] - 1];
    }

    /** The product of x and y. */
    public int b(int x, int y) {
        if (x == 0 || y == 0) {
            return 0;
        }
        return a[(b[x] + b[y]) % (e - 1)];
    }
}
