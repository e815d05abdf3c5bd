// Stand-in for Compose material3's Text (not served here): a text node.
package unnamed;

public final class TextViews {
    public static void text(String text, ModifierChain modifier, long color, long fontSize, TextWeight fontWeight,
            TypefaceRef fontFamily, long letterSpacing, TextAlignment textAlign, long lineHeight, int overflow, boolean softWrap,
            int maxLines, int minLines, Object style, Composer composer, int changed, int changed1, int defaults) {
        UiNode node = UiNode.text("text", text);
        node.modifier = modifier;
        composer.emit(node);
    }
}
