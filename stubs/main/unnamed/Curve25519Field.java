// Stand-in for BouncyCastle's X25519 field arithmetic (ten int limbs), handing on to bcprov's X25519Field; the 16-byte halves that ProfileStore decodes and encodes go through its 32-byte forms.
package unnamed;

import org.bouncycastle.math.ec.rfc7748.X25519Field;

public final class Curve25519Field {
    private Curve25519Field() {
    }

    /** Decodes the 16 bytes of x at xOff into the 5 limbs of z from zOff (decode128). */
    public static void decode128(int xOff, byte[] x, int zOff, int[] z) {
        byte[] block = new byte[32];
        System.arraycopy(x, xOff, block, 0, 16);
        int[] limbs = X25519Field.create();
        X25519Field.decode(block, 0, limbs);
        System.arraycopy(limbs, 0, z, zOff, 5);
    }

    /** Copies the 10 limbs of x at xOff to z at zOff. */
    public static void copy(int xOff, int zOff, int[] x, int[] z) {
        X25519Field.copy(x, xOff, z, zOff);
    }

    /** sum = x + y, diff = x - y. */
    public static void apm(int[] x, int[] y, int[] sum, int[] diff) {
        X25519Field.apm(x, y, sum, diff);
    }

    public static void mul(int[] x, int[] y, int[] z) {
        X25519Field.mul(x, y, z);
    }

    public static void sqr(int[] x, int[] z) {
        X25519Field.sqr(x, z);
    }

    public static void sub(int[] x, int[] y, int[] z) {
        X25519Field.sub(x, y, z);
    }

    /** z = x * 121666, the ladder's (A + 2) / 4. */
    public static void mulA24(int[] x, int[] z) {
        X25519Field.mul(x, 121666, z);
    }

    public static void add(int[] x, int[] y, int[] z) {
        X25519Field.add(x, y, z);
    }

    public static void cswap(int swap, int[] a, int[] b) {
        X25519Field.cswap(swap, a, b);
    }

    public static void inv(int[] x, int[] z) {
        X25519Field.inv(x, z);
    }

    public static void normalize(int[] z) {
        X25519Field.normalize(z);
    }

    /** Encodes the 5 limbs of x from xOff as 16 bytes into z at zOff (encode128). */
    public static void encode128(int xOff, byte[] z, int zOff, int[] x) {
        int[] limbs = X25519Field.create();
        System.arraycopy(x, xOff, limbs, 0, 5);
        byte[] block = new byte[32];
        X25519Field.encode(limbs, block, 0);
        System.arraycopy(block, 0, z, zOff, 16);
    }
}
