// Stand-in for Compose's PathNode.RelativeReflectiveQuadTo (not served here): a relative smooth quadratic curve.
package unnamed;

public final class RelativeReflectiveQuadTo extends PathSteps.Node {
    public RelativeReflectiveQuadTo(float dx, float dy) {
        super('t', dx, dy);
    }
}
