// Stand-in for Compose's animation TransitionData (not served here): the fade and scale parts of an enter or exit.
package unnamed;

public final class TransitionSpecData {
    public final FadeSpec fade;
    public final ScaleSpec scale;

    public TransitionSpecData(FadeSpec fade, ScaleSpec scale) {
        this.fade = fade;
        this.scale = scale;
    }
}
