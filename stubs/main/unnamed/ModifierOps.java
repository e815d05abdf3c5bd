// Stand-in for Compose's Modifier.background/clip (not served here); nothing is drawn headless.
package unnamed;

public final class ModifierOps {
    public static ModifierChain background(ModifierChain modifier, long color, Object shape) {
        return modifier;
    }

    public static ModifierChain backgroundBrush(ModifierChain modifier, Object brush) {
        return modifier;
    }

    public static ModifierChain clip(ModifierChain modifier, Object shape) {
        return modifier;
    }
}
