// Stand-in for Compose's PathNode.HorizontalTo (not served here): an absolute horizontal line.
package unnamed;

public final class i02 extends PathSteps.Node {
    public i02(float x) {
        super('H', x);
    }
}
