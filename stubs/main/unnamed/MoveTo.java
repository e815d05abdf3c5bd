// Stand-in for Compose's PathNode.MoveTo (not served here): an absolute move.
package unnamed;

public final class MoveTo extends PathSteps.Node {
    public MoveTo(float x, float y) {
        super('M', x, y);
    }
}
