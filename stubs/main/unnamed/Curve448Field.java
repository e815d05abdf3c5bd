// Stand-in for BouncyCastle's X448 field arithmetic (sixteen 28-bit int limbs), handing on to bcprov's X448Field; the 7-byte pieces and the one-sided reduction that ProfileStore calls are done here.
package unnamed;

import org.bouncycastle.math.ec.rfc7748.X448Field;

public final class Curve448Field {
    private static final int M28 = 0x0FFFFFFF;
    private static final long M32L = 0xFFFFFFFFL;

    private Curve448Field() {
    }

    /** Decodes the 7 bytes of x at xOff into the 2 limbs of z from zOff (decode56). */
    public static void decode56(int xOff, byte[] x, int zOff, int[] z) {
        byte[] block = new byte[56];
        System.arraycopy(x, xOff, block, 0, 7);
        int[] limbs = X448Field.create();
        X448Field.decode(block, 0, limbs);
        System.arraycopy(limbs, 0, z, zOff, 2);
    }

    public static void copy(int xOff, int zOff, int[] x, int[] z) {
        X448Field.copy(x, xOff, z, zOff);
    }

    public static void add(int[] x, int[] y, int[] z) {
        X448Field.add(x, y, z);
    }

    public static void sub(int[] x, int[] y, int[] z) {
        X448Field.sub(x, y, z);
    }

    public static void mul(int[] x, int[] y, int[] z) {
        X448Field.mul(x, y, z);
    }

    public static void sqr(int[] x, int[] z) {
        X448Field.sqr(x, z);
    }

    /** z = x * y for a small integer y (the ladder's 39082). */
    public static void mul(int y, int[] x, int[] z) {
        X448Field.mul(x, y, z);
    }

    public static void cswap(int swap, int[] a, int[] b) {
        X448Field.cswap(swap, a, b);
    }

    public static void inv(int[] x, int[] z) {
        X448Field.inv(x, z);
    }

    /**
     * Folds the bits above 448 of z, plus x, back in (2^448 = 2^224 + 1 mod p) and carries; called with
     * x = 1 and then x = -1 it leaves z fully reduced.
     */
    public static void reduce(int x, int[] z) {
        int top = z[15];
        int z15 = top & M28;
        int t = (top >>> 28) + x;
        long cc = t;
        for (int i = 0; i < 8; ++i) {
            cc += z[i] & M32L;
            z[i] = (int) cc & M28;
            cc >>= 28;
        }
        cc += t;
        for (int i = 8; i < 15; ++i) {
            cc += z[i] & M32L;
            z[i] = (int) cc & M28;
            cc >>= 28;
        }
        z[15] = z15 + (int) cc;
    }

    /** Encodes the 16 limbs of x as 56 bytes into z at zOff. */
    public static void encode(int zOff, byte[] z, int[] x) {
        X448Field.encode(x, z, zOff);
    }
}
