// Stand-in for Compose's EnterTransition (not served here).
package unnamed;

/**
 * Wraps transition data; fadeIn fills only the fade part.
 */
public final class EnterSpec {
    public static final EnterSpec NONE = new EnterSpec(new TransitionSpecData(null, null));

    public final TransitionSpecData data;

    public EnterSpec(TransitionSpecData data) {
        this.data = data;
    }

    /** fadeIn(initialAlpha). */
    public static EnterSpec fadeIn(float initialAlpha) {
        return new EnterSpec(new TransitionSpecData(new FadeSpec(initialAlpha), null));
    }
}
