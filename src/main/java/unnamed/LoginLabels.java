/*
 * Builds two composable blocks, each under its own integer key, that draw a fixed label text with
 * default styling.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The labels of the file browser's login and password fields. */
public final class LoginLabels {
    public static final ComposableBlock LOGIN = label(1406347911, "Логин");
    public static final ComposableBlock PASSWORD = label(1406347912, "Пароль");

    private LoginLabels() {
    }

    private static ComposableBlock label(int key, String text) {
        // The lambda ignores its changed argument and returns Unit to fit Function2.
        return new ComposableBlock(key, (Function2<Object, Object, Object>) (composer, changed) -> {
            TextViews.text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer) composer, 0, 0, 262142);
            return Unit.INSTANCE;
        });
    }
}
