/*
 * Defines a fixed binary-field curve for BouncyCastle's elliptic-curve framework. The constructor
 * passes four fixed integers to BinaryCurveBase and sets a = 0, b = 1, the group order and
 * cofactor 4. The curve reports itself as Koblitz, and createDefaultMultiplier returns
 * BouncyCastle's tau-adic WTauNafMultiplier. Field elements are Binary571Element values and points
 * are CurvePoint objects that all carry the same tag byte. createCacheSafeLookupTable flattens
 * points into one long array and hands it to Binary571LookupTable.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.WTauNafMultiplier;
import org.bouncycastle.math.raw.Nat576;
import org.bouncycastle.util.encoders.Hex;

public final class Binary571Curve extends BinaryCurveBase {
    /**
     * Static array holding one field element built from ECConstants.ONE, shared by every instance
     * of the class.
     */
    public static final ECFieldElement[] basePoints = {new Binary571Element(ECConstants.ONE)};
    /**
     * Point at infinity with null coordinates, made once per instance; getInfinity returns this
     * same object, so duplicate() gives the new curve its own infinity.
     */
    public final CurvePoint infinity = new CurvePoint(this, null, null, (byte) 17);

    public Binary571Curve() {
        super(571, 2, 5, 10);
        BigInteger zero = BigInteger.valueOf(0L);
        this.coefficientA = new Binary571Element(zero);
        BigInteger one = BigInteger.valueOf(1L);
        this.coefficientB = new Binary571Element(one);
        // The hex string is read as an unsigned big-endian value, and the sign argument 1 keeps
        // the order positive.
        this.order = new BigInteger(1, Hex.decodeStrict("020000000000000000000000000000000000000000000000000000000000000000000000131850E1F19A63E4B391A8DB917F4138B630D84BE5D639381E91DEB45CFE778F637C1001"));
        this.cofactor = BigInteger.valueOf(4L);
        // supportsCoordinateSystem accepts only this same value, so the curve runs in a single
        // coordinate system.
        this.coordinateSystem = 6;
    }

    @Override
    public final CurveBase duplicate() {
        return new Binary571Curve();
    }

    @Override
    public final PointTable createCacheSafeLookupTable(AbstractPoint[] points, int count) {
        // Each point takes 18 words: 9 for x, then 9 for y
        long[] table = new long[count * 18];
        int offset = 0;
        for (int index = 0; index < count; index++) {
            AbstractPoint point = points[index];
            // Each coordinate must be a Binary571Element, or the cast throws ClassCastException,
            // and copy64 moves its 9 words. For count 3 the table holds 54 longs, and the third
            // point's x starts at 36 and its y at 45.
            Nat576.copy64(((Binary571Element) point.x).words, 0, table, offset);
            Nat576.copy64(((Binary571Element) point.y).words, 0, table, offset + 9);
            offset += 18;
        }
        return new Binary571LookupTable(this, count, table, (byte) 0);
    }

    @Override
    public final ECMultiplier createDefaultMultiplier() {
        // A new multiplier object is made on each call.
        return new WTauNafMultiplier();
    }

    @Override
    public final AbstractPoint createPoint(ECFieldElement x, ECFieldElement y) {
        return new CurvePoint(this, x, y, (byte) 17);
    }

    @Override
    public final AbstractPoint createPointWithZs(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new CurvePoint(this, x, y, zs, (byte) 17);
    }

    @Override
    public final ECFieldElement fromBigInteger(BigInteger value) {
        return new Binary571Element(value);
    }

    @Override
    public final int getFieldSize() {
        return 571;
    }

    @Override
    public final AbstractPoint getInfinity() {
        return infinity;
    }

    @Override
    public final boolean supportsCoordinateSystem(int coordinateSystem) {
        return coordinateSystem == 6;
    }

    @Override
    public final boolean isKoblitz() {
        return true;
    }
}
