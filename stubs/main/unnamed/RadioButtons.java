// Stand-in for Compose material3's RadioButton (not served here): shown as (•) or ( ); its row takes the clicks.
package unnamed;

public final class RadioButtons {
    private RadioButtons() {
    }

    /** RadioButton(selected, onClick = null, ...) in R8's trimmed form. */
    public static void radio(boolean selected, Object onClick, boolean enabledPlaceholder, Object colors, Composer composer,
            int changed) {
        UiNode node = UiNode.text("text", selected ? "(•)" : "( )");
        if (onClick != null) {
            node.modifier = new ClickModifier(onClick, true);
        }
        composer.emit(node);
    }
}
