// Stand-in for Compose's rememberComposableLambda and Modifier.border (not served here).
package unnamed;

/**
 * Both border helpers return the modifier unchanged, unlike Compose's border.
 */
public final class Composables {
    public static ComposableBlock lambda(int key, Object block, Composer composer) {
        return new ComposableBlock(key, block);
    }

    public static ModifierChain border(float width, long color, ModifierChain modifier, Object shape) {
        return modifier;
    }

    public static ModifierChain borderBrush(ModifierChain modifier, float width, Object brush, Object shape) {
        return modifier;
    }
}
