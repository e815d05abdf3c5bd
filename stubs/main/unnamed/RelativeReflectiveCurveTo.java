// Stand-in for Compose's PathNode.RelativeReflectiveCurveTo (not served here): a relative smooth cubic curve.
package unnamed;

public final class RelativeReflectiveCurveTo extends PathSteps.Node {
    public RelativeReflectiveCurveTo(float dx1, float dy1, float dx2, float dy2) {
        super('s', dx1, dy1, dx2, dy2);
    }
}
