// Stand-in for BouncyCastle's ECPoint as Binary571Curve reads it: a curve and the raw coordinates.
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;

public abstract class AbstractPoint {
    public final CurveBase curve;
    public final ECFieldElement x;
    public final ECFieldElement y;

    protected AbstractPoint(CurveBase curve, ECFieldElement x, ECFieldElement y) {
        this.curve = curve;
        this.x = x;
        this.y = y;
    }
}
