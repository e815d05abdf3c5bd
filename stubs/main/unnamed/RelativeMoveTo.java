// Stand-in for Compose's PathNode.RelativeMoveTo (not served here): a relative move.
package unnamed;

public final class RelativeMoveTo extends PathSteps.Node {
    public RelativeMoveTo(float dx, float dy) {
        super('m', dx, dy);
    }
}
