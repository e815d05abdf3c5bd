// Stand-in for Compose's PathNode.MoveTo (not served here): an absolute move.
package unnamed;

public final class k02 extends PathSteps.Node {
    public k02(float x, float y) {
        super('M', x, y);
    }
}
