package unnamed;

/** Stand-in for Compose's PathNode.RelativeVerticalTo: one command of parsed vector path data. */
public final class w02 {
    public final float dy;

    public w02(float dy) {
        this.dy = dy;
    }
}
