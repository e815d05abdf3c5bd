// Stand-in for Compose's Modifier.background/clip (not served here); nothing is drawn headless.
package unnamed;

public final class ModifierOps {
    /** Caches of the icons ConnectScreens builds on first use. */
    public static VectorIcon blockIcon;
    public static VectorIcon errorOutlineIcon;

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
