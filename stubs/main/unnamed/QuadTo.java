// Stand-in for Compose's PathNode.QuadTo (not served here): an absolute quadratic curve.
package unnamed;

public final class QuadTo extends PathSteps.Node {
    public QuadTo(float x1, float y1, float x2, float y2) {
        super('Q', x1, y1, x2, y2);
    }
}
