// Stand-in for Compose material3's OutlinedTextField (not served here): a "field" node named by its label.
package unnamed;

public final class TextFields {
    private TextFields() {
    }

    /**
     * OutlinedTextField(value, onValueChange, modifier, enabled, ..., label, ..., visualTransformation,
     * keyboardOptions, ..., singleLine, ...) in R8's trimmed form; bit 3 of defaults (enabled) set means enabled.
     * The label block is composed to read its text; a password field shows its value masked.
     */
    public static void outlined(String value, Object onValueChange, ModifierChain modifier, boolean enabled, Object readOnly,
            ComposableBlock label, Object visualTransformation, Object keyboardOptions, Object keyboardActions,
            boolean singleLine, int maxLines, int minLines, Object interactionSource, Object shape, Composer composer,
            int changed, int changed1, int defaults) {
        UiNode node = new UiNode("field");
        node.modifier = modifier;
        node.value = value;
        node.onValueChange = onValueChange;
        node.enabled = (defaults & 8) != 0 || enabled;
        composer.startNode(node);
        if (label != null) {
            label.invoke(composer, 0);
        }
        composer.endNode();
        StringBuilder labelText = new StringBuilder();
        for (UiNode child : node.children) {
            if (child.text != null) {
                labelText.append(labelText.length() == 0 ? "" : " ").append(child.text);
            }
        }
        node.children.clear();
        node.text = labelText.toString();
        if (visualTransformation instanceof PasswordTransformation) {
            node.shown = ((PasswordTransformation) visualTransformation).filter(value);
        }
    }
}
