package unnamed;

/** Stand-in for Compose's PathNode.RelativeLineTo: one command of parsed vector path data. */
public final class r02 {
    public final float dx;
    public final float dy;

    public r02(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
