// Stand-in for Compose's PaddingValues (not served here).
package unnamed;

public final class PaddingSpec {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public PaddingSpec(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    /** PaddingValues(0.dp). */
    public static final PaddingSpec NONE = new PaddingSpec(0.0F, 0.0F, 0.0F, 0.0F);
}
