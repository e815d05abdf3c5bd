// Stand-in for Compose's PathNode.RelativeQuadTo (not served here): a relative quadratic curve.
package unnamed;

public final class RelativeQuadTo extends PathSteps.Node {
    public RelativeQuadTo(float dx1, float dy1, float dx2, float dy2) {
        super('q', dx1, dy1, dx2, dy2);
    }
}
