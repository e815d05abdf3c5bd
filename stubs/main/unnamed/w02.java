// Stand-in for Compose's PathNode.RelativeVerticalTo (not served here): a relative vertical line.
package unnamed;

public final class w02 extends PathSteps.Node {
    public w02(float dy) {
        super('v', dy);
    }
}
