package unnamed;

/** Stand-in for Compose's PathNode.HorizontalTo: one command of parsed vector path data. */
public final class i02 {
    public final float x;

    public i02(float x) {
        this.x = x;
    }
}
