// Stand-in for Compose's PathNode.ReflectiveQuadTo (not served here): an absolute smooth quadratic curve.
package unnamed;

public final class ReflectiveQuadTo extends PathSteps.Node {
    public ReflectiveQuadTo(float x, float y) {
        super('T', x, y);
    }
}
