// Stand-in for Compose's mutableStateOf, rememberUpdatedState, TextUnit .sp and Modifier.shadow (not served here).
package unnamed;

public final class StateFactory {
    /** A TextUnit in sp, packed as Compose does (type bits 1 in the high word, the float bits in the low word). */
    public static long sp(int value) {
        return spOf(value);
    }

    public static long spOf(double value) {
        return 1L << 32 | Float.floatToRawIntBits((float) value) & 0xffffffffL;
    }

    public static StateBox mutableStateOf(Object value) {
        return new StateBox(value);
    }

    public static StateBox rememberUpdated(Object value, Composer composer) {
        Object slot = composer.rememberedValue();
        if (slot == ComposerSentinel.EMPTY) {
            slot = new StateBox(value);
            composer.updateRememberedValue(slot);
        }
        ((StateBox) slot).set(value);
        return (StateBox) slot;
    }

    public static ModifierChain shadow(ModifierChain modifier, float elevation, RoundedShape shape, long ambient, long spot,
            int mask) {
        return modifier;
    }
}
