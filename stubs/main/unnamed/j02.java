package unnamed;

/** Stand-in for Compose's PathNode.LineTo: one command of parsed vector path data. */
public final class j02 {
    public final float x;
    public final float y;

    public j02(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
