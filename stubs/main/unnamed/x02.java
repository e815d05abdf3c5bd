package unnamed;

/** Stand-in for Compose's PathNode.VerticalTo: one command of parsed vector path data. */
public final class x02 {
    public final float y;

    public x02(float y) {
        this.y = y;
    }
}
