// Stand-in for Compose's window-insets padding modifiers (not served here).
package unnamed;

public final class Insets {
    public static ModifierChain statusBarsPadding(ModifierChain modifier) {
        return modifier;
    }

    public static ModifierChain navigationBarsPadding(ModifierChain modifier) {
        return modifier;
    }
}
