// Stand-in for Compose's PathNode.ArcTo (not served here): an absolute elliptic arc (flags as 1 or 0).
package unnamed;

public final class ArcTo extends PathSteps.Node {
    public ArcTo(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartX, float arcStartY) {
        super('A', horizontalEllipseRadius, verticalEllipseRadius, theta, isMoreThanHalf ? 1f : 0f, isPositiveArc ? 1f : 0f, arcStartX, arcStartY);
    }
}
