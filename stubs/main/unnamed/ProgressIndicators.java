// Stand-in for Compose material3's indeterminate CircularProgressIndicator (not served here): shown as "(…)".
package unnamed;

public final class ProgressIndicators {
    private ProgressIndicators() {
    }

    /** defaults marks the parameters left at their defaults; nothing is drawn, so they only name the call. */
    public static void circular(ModifierChain modifier, long color, float strokeWidth, long trackColor, int strokeCap,
            float gapSize, Composer composer, int changed, int defaults) {
        UiNode node = UiNode.text("text", "(…)");
        node.modifier = modifier;
        composer.emit(node);
    }
}
