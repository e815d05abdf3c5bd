package unnamed;

/** Stand-in for Compose's PathNode.ReflectiveQuadTo: one command of parsed vector path data. */
public final class n02 {
    public final float x;
    public final float y;

    public n02(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
