// Stand-in for Compose's Color(argb), RectangleShape and AnimatedContent (not served here).
package unnamed;

import java.util.Objects;

public final class ColorUtils {
    public static final RoundedShape RECTANGLE = new RoundedShape(0.0F);

    public static long colorOf(long argb) {
        return (argb & 0xFFFFFFFFL) << 32;
    }

    /**
     * AnimatedContent without the animation: content(scope, targetState, composer, changed) runs at once for the
     * target, in a group keyed by the target, so a new target gets fresh remembered state. The scope passed is null.
     */
    public static void animatedContent(Object targetState, ModifierChain modifier, Object transitionSpec, Object contentAlignment,
            String label, Object contentKey, ComposableBlock content, Composer composer, int changed) {
        composer.startReplaceableGroup(Objects.hashCode(targetState));
        content.invoke(null, targetState, composer, 0);
        composer.endReplaceGroup();
    }
}
