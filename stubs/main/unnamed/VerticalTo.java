// Stand-in for Compose's PathNode.VerticalTo (not served here): an absolute vertical line.
package unnamed;

public final class VerticalTo extends PathSteps.Node {
    public VerticalTo(float y) {
        super('V', y);
    }
}
