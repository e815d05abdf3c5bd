// Stand-in for BouncyCastle's ECCurve, as Binary571Curve names it: the type that duplicate() returns.
package unnamed;

public abstract class CurveBase {
}
