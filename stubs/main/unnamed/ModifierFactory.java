// Stand-in for Compose's empty Modifier (Modifier.Companion) and materializeModifier (not served here).
package unnamed;

public final class ModifierFactory implements ModifierChain {
    public static final ModifierFactory EMPTY = new ModifierFactory();

    public static ModifierChain applyLayout(Composer composer, ModifierChain modifier) {
        return modifier;
    }
}
