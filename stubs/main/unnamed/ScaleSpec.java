// Stand-in for Compose's animation Scale data (not served here): the scale an enter starts from or an exit ends at.
package unnamed;

public final class ScaleSpec {
    public final float scale;

    public ScaleSpec(float scale) {
        this.scale = scale;
    }
}
