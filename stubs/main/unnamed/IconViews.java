// Stand-in for Compose material3's Icon (not served here): an icon node named by its description or vector.
package unnamed;

public final class IconViews {
    public static void icon(Object icon, String contentDescription, ModifierChain modifier, long tint, Composer composer,
            int changed) {
        UiNode node = UiNode.text("icon", contentDescription);
        node.modifier = modifier;
        composer.emit(node);
    }
}
