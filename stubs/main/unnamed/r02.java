// Stand-in for Compose's PathNode.RelativeLineTo (not served here): a relative line.
package unnamed;

public final class r02 extends PathSteps.Node {
    public r02(float dx, float dy) {
        super('l', dx, dy);
    }
}
