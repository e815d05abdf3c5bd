// Stand-in for Compose's rememberSaveable (not served here): remembered by position; no saved-state registry headless.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Saveables {
    /** Caches of the icons ConnectScreens builds on first use. */
    public static VectorIcon verifiedUserIcon;
    public static VectorIcon powerIcon;

    public static Object rememberSaveable(Object[] inputs, Object init, Composer composer) {
        Object slot = composer.rememberedValue();
        if (slot == ComposerSentinel.EMPTY) {
            slot = ((Function0) init).invoke();
            composer.updateRememberedValue(slot);
        }
        return slot;
    }

    public static Object rememberSaveableWith(Object[] inputs, StateSaver saver, Object init, Composer composer, int changed) {
        return rememberSaveable(inputs, init, composer);
    }
}
