// Stand-in for Compose's PathNode.HorizontalTo (not served here): an absolute horizontal line.
package unnamed;

public final class HorizontalTo extends PathSteps.Node {
    public HorizontalTo(float x) {
        super('H', x);
    }
}
