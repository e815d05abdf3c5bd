// Stand-in for Compose's PathNode.VerticalTo (not served here): an absolute vertical line.
package unnamed;

public final class x02 extends PathSteps.Node {
    public x02(float y) {
        super('V', y);
    }
}
