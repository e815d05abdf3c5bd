// Stand-in for Compose's PathNode.Close (not served here): closes the contour; one shared instance.
package unnamed;

public final class g02 extends PathSteps.Node {
    public static final g02 c = new g02();

    private g02() {
        super('Z');
    }
}
