// Stand-in for Compose's PathNode.RelativeVerticalTo (not served here): a relative vertical line.
package unnamed;

public final class RelativeVerticalTo extends PathSteps.Node {
    public RelativeVerticalTo(float dy) {
        super('v', dy);
    }
}
