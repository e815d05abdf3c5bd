// Stand-in for Compose's PathNode.RelativeLineTo (not served here): a relative line.
package unnamed;

public final class RelativeLineTo extends PathSteps.Node {
    public RelativeLineTo(float dx, float dy) {
        super('l', dx, dy);
    }
}
