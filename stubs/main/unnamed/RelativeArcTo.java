// Stand-in for Compose's PathNode.RelativeArcTo (not served here): a relative elliptic arc (flags as 1 or 0).
package unnamed;

public final class RelativeArcTo extends PathSteps.Node {
    public RelativeArcTo(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartDx, float arcStartDy) {
        super('a', horizontalEllipseRadius, verticalEllipseRadius, theta, isMoreThanHalf ? 1f : 0f, isPositiveArc ? 1f : 0f, arcStartDx, arcStartDy);
    }
}
