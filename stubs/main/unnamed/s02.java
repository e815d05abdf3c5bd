// Stand-in for Compose's PathNode.RelativeMoveTo (not served here): a relative move.
package unnamed;

public final class s02 extends PathSteps.Node {
    public s02(float dx, float dy) {
        super('m', dx, dy);
    }
}
