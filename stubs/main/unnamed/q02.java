package unnamed;

/** Stand-in for Compose's PathNode.RelativeHorizontalTo: one command of parsed vector path data. */
public final class q02 {
    public final float dx;

    public q02(float dx) {
        this.dx = dx;
    }
}
