// Stand-in for Compose's Arrangement.Top/Start, Image and material3 AlertDialog (not served here).
package unnamed;

public final class Layouts {
    public static final Spacing COLUMN_TOP = new Spacing(0.0F, false, null);
    public static final Spacing ROW_START = new Spacing(0.0F, true, null);
    /** Arrangement.Center. */
    public static final Spacing CENTER = new Spacing(0.0F, true, null);

    /** An image node named by its painter (painterResource gives the resource name); alpha is not drawn. */
    public static void image(Object painter, ModifierChain modifier, Object contentDescription, Object alignment, float alpha,
            Composer composer, int changed) {
        UiNode node = UiNode.text("image", String.valueOf(painter));
        node.modifier = modifier;
        composer.emit(node);
    }

    /**
     * A dialog node holding title, text, then the dismiss and confirm buttons; back or a tap outside calls
     * onDismiss. The parameters this form leaves out are null or 0.
     */
    public static void alertDialog(Object onDismiss, ComposableBlock confirm, Object modifier, ComposableBlock dismiss,
            ComposableBlock title, ComposableBlock text, Object shape, long containerColor, long iconColor, long titleColor,
            long textColor, Object properties, Composer composer, int changed) {
        UiNode node = new UiNode("dialog");
        node.onDismiss = onDismiss;
        composer.startNode(node);
        for (ComposableBlock block : new ComposableBlock[]{title, text, dismiss, confirm}) {
            if (block != null) {
                block.invoke(composer, 0);
            }
        }
        composer.endNode();
    }
}
