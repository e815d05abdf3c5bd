// Stand-in for Compose's PathNode.RelativeHorizontalTo (not served here): a relative horizontal line.
package unnamed;

public final class RelativeHorizontalTo extends PathSteps.Node {
    public RelativeHorizontalTo(float dx) {
        super('h', dx);
    }
}
