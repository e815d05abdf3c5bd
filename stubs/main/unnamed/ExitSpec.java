// Stand-in for Compose's ExitTransition (not served here).
package unnamed;

public final class ExitSpec {
    public static final ExitSpec NONE = new ExitSpec(new TransitionSpecData(null, null));

    public final TransitionSpecData data;

    public ExitSpec(TransitionSpecData data) {
        this.data = data;
    }

    /** fadeOut(targetAlpha). */
    public static ExitSpec fadeOut(float targetAlpha) {
        // Unlike Compose's Fade, no animation spec is kept.
        return new ExitSpec(new TransitionSpecData(new FadeSpec(targetAlpha), null));
    }
}
