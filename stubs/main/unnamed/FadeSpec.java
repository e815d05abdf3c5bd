// Stand-in for Compose's animation Fade data (not served here): the alpha an enter starts from or an exit ends at.
package unnamed;

public final class FadeSpec {
    public final float alpha;

    public FadeSpec(float alpha) {
        this.alpha = alpha;
    }
}
