// Stand-in for BouncyCastle's ECCurve.AbstractF2m, the base of Binary571Curve: a curve over GF(2^m) with the reduction polynomial x^m + x^k3 + x^k2 + x^k1 + 1, and the members that curve fills in.
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECMultiplier;

public abstract class BinaryCurveBase extends CurveBase {
    public final int m;
    public final int k1;
    public final int k2;
    public final int k3;
    public ECFieldElement coefficientA;
    public ECFieldElement coefficientB;
    public BigInteger order;
    public BigInteger cofactor;
    public int coordinateSystem;

    protected BinaryCurveBase(int m, int k1, int k2, int k3) {
        this.m = m;
        this.k1 = k1;
        this.k2 = k2;
        this.k3 = k3;
    }

    public abstract CurveBase duplicate();

    /** A lookup table over the first count points. */
    public abstract PointTable createCacheSafeLookupTable(AbstractPoint[] points, int count);

    /** The point multiplier that the curve uses by default. */
    public abstract ECMultiplier createDefaultMultiplier();

    public abstract AbstractPoint createPoint(ECFieldElement x, ECFieldElement y);

    public abstract AbstractPoint createPointWithZs(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs);

    public abstract ECFieldElement fromBigInteger(BigInteger value);

    public abstract int getFieldSize();

    public abstract AbstractPoint getInfinity();

    public abstract boolean supportsCoordinateSystem(int coordinateSystem);

    /** Whether the curve is a Koblitz curve (a in {0, 1}, b = 1). */
    public abstract boolean isKoblitz();
}
