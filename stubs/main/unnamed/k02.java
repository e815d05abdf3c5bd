package unnamed;

/** Stand-in for Compose's PathNode.MoveTo: one command of parsed vector path data. */
public final class k02 {
    public final float x;
    public final float y;

    public k02(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
