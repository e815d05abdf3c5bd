// Stand-in for Compose's PathNode.LineTo (not served here): an absolute line.
package unnamed;

public final class j02 extends PathSteps.Node {
    public j02(float x, float y) {
        super('L', x, y);
    }
}
