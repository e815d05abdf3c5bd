// Stand-in for Compose's Dialog, materializeModifier and Modifier.then (not served here); other files add their helpers here.
package unnamed;

public final class CollectionUtils {
    public static ModifierChain materializeModifier(Composer composer, ModifierChain modifier) {
        return modifier;
    }

    public static ModifierChain withElement(ModifierChain modifier, ModifierChain element) {
        return modifier.then(element);
    }

    /** A dialog node around content; back calls onDismiss. */
    public static void dialog(Object onDismiss, DialogOptions options, ComposableBlock content, Composer composer, int changed) {
        UiNode node = new UiNode("dialog");
        node.onDismiss = onDismiss;
        composer.startNode(node);
        content.invoke(composer, 0);
        composer.endNode();
    }
}
