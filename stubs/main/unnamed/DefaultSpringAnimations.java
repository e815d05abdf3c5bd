// Stand-in for Compose's shared default spring Animations: damping 1, stiffness 1500, the default threshold.
package unnamed;

public final class DefaultSpringAnimations {
    public static final Animations DEFAULT = new ProfileStore(1.0f, 1500.0f);

    private DefaultSpringAnimations() {
    }
}
