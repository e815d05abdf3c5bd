// Stand-in for Compose's padding modifiers and tween (not served here); padding is not measured headless.
package unnamed;

public final class PaddingModifiers {
    public static ModifierChain paddingAll(ModifierChain modifier, float all) {
        return modifier;
    }

    public static ModifierChain paddingHV(ModifierChain modifier, float horizontal, float vertical) {
        return modifier;
    }

    public static ModifierChain paddingHVDefault(ModifierChain modifier, float horizontal, float vertical, int mask) {
        return modifier;
    }

    public static ModifierChain paddingLTRB(ModifierChain modifier, float start, float top, float end, float bottom) {
        return modifier;
    }

    public static ModifierChain paddingLTRBDefault(ModifierChain modifier, float start, float top, float end, int mask) {
        return modifier;
    }

    /** An animation spec; animations report their target at once, so only the duration is kept. */
    public static Object tween(int durationMs, int mask, Object easing) {
        return durationMs;
    }
}
