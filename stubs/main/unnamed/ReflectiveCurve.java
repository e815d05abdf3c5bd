// Stand-in for Compose's PathNode.ReflectiveCurveTo (not served here): an absolute smooth curve.
package unnamed;

public final class ReflectiveCurve extends PathSteps.Node {
    public ReflectiveCurve(float x1, float y1, float x2, float y2) {
        super('S', x1, y1, x2, y2);
    }
}
