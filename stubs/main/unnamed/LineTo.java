// Stand-in for Compose's PathNode.LineTo (not served here): an absolute line.
package unnamed;

public final class LineTo extends PathSteps.Node {
    public LineTo(float x, float y) {
        super('L', x, y);
    }
}
