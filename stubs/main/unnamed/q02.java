// Stand-in for Compose's PathNode.RelativeHorizontalTo (not served here): a relative horizontal line.
package unnamed;

public final class q02 extends PathSteps.Node {
    public q02(float dx) {
        super('h', dx);
    }
}
