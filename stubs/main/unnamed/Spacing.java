// Stand-in for Compose's Arrangement.spacedBy / Top / Start (not served here).
package unnamed;

public final class Spacing {
    public final float space;
    public final boolean rtlMirror;
    public final SpacingAlign alignment;

    public Spacing(float space, boolean rtlMirror, SpacingAlign alignment) {
        this.space = space;
        this.rtlMirror = rtlMirror;
        this.alignment = alignment;
    }
}
