// Stand-in for Compose's rememberUpdatedState and Insets.toInsetsValues (not served here).
package unnamed;

import androidx.core.graphics.Insets;

public final class MutableStateFactory {
    private MutableStateFactory() {
    }

    /** rememberUpdatedState(value) in the composition that is running (Kotlin @Composable callers pass no composer). */
    public static StateBox rememberUpdated(Object value) {
        return StateFactory.rememberUpdated(value, Composer.current);
    }

    /** The four inset sizes as a value (left, top, right, bottom). */
    public static Insets toInsetsValue(Insets insets) {
        return Insets.of(insets.left, insets.top, insets.right, insets.bottom);
    }
}
