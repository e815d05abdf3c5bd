// Stand-in for Compose's animateColorAsState (not served here): no animation, the target at once.
package unnamed;

public final class ColorAnimations {
    public static ReadableState animate(long target, Object spec, String label, Composer composer, int changed, int mask) {
        return new StateBox(new ColorValue(target));
    }
}
