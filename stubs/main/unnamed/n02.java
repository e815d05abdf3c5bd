// Stand-in for Compose's PathNode.ReflectiveQuadTo (not served here): an absolute smooth quadratic curve.
package unnamed;

public final class n02 extends PathSteps.Node {
    public n02(float x, float y) {
        super('T', x, y);
    }
}
