// Stand-in for BouncyCastle's SecT571K1Point (kind 17), as Binary571Curve makes it: raw x and y (null for the point at infinity) and, in lambda-projective coordinates, the z coordinates.
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;

public final class CurvePoint extends AbstractPoint {
    public final byte kind;
    public final ECFieldElement[] zs;

    public CurvePoint(CurveBase curve, ECFieldElement x, ECFieldElement y, byte kind) {
        this(curve, x, y, null, kind);
    }

    public CurvePoint(CurveBase curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs, byte kind) {
        super(curve, x, y);
        this.zs = zs;
        this.kind = kind;
    }
}
