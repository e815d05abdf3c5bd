// Stand-in for Compose's LayoutNode (not served here): one node of the headless UI tree.
package unnamed;

import java.util.ArrayList;

/**
 * kind is "root", "layout", "text", "image", "icon", "spacer", "dialog" or "field". Clicks come from the modifier;
 * a dialog has onDismiss; a field has value, onValueChange and enabled, with its label or placeholder in text.
 */
public final class UiNode {
    public final String kind;
    public String text;
    public Object policy;
    public ModifierChain modifier;
    public LocalsMap locals;
    public int keyHash;
    public Object onDismiss;
    public String value;
    /** A field's value as shown, when a visual transformation (password) masks it; else null. */
    public String shown;
    public Object onValueChange;
    public boolean enabled = true;
    public final ArrayList<UiNode> children = new ArrayList<>();

    public UiNode(String kind) {
        this.kind = kind;
    }

    public static UiNode text(String kind, String text) {
        UiNode node = new UiNode(kind);
        node.text = text;
        return node;
    }

    /** The click element of the modifier, or null. */
    public ClickModifier click() {
        return modifier == null ? null : modifier.find(ClickModifier.class);
    }
}
