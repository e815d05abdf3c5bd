package unnamed;

/** Stand-in for Compose's PathNode.RelativeMoveTo: one command of parsed vector path data. */
public final class s02 {
    public final float dx;
    public final float dy;

    public s02(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
