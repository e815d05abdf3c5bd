// Stand-in for Compose's PathNode.RelativeReflectiveQuadTo (not served here): a relative smooth quadratic curve.
package unnamed;

public final class v02 extends PathSteps.Node {
    public v02(float dx, float dy) {
        super('t', dx, dy);
    }
}
