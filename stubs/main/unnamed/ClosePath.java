// Stand-in for Compose's PathNode.Close (not served here): closes the contour; one shared instance.
package unnamed;

public final class ClosePath extends PathSteps.Node {
    public static final ClosePath INSTANCE = new ClosePath();

    private ClosePath() {
        super('Z');
    }
}
