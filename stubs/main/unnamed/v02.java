package unnamed;

/** Stand-in for Compose's PathNode.RelativeReflectiveQuadTo: one command of parsed vector path data. */
public final class v02 {
    public final float dx;
    public final float dy;

    public v02(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
