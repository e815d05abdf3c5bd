/*
 * Two constant composable blocks, each drawing one TextViews.text call with the composer passed
 * in. The title is drawn with EMPHASIS weight. The body warns that the profile, key and
 * certificate are removed from the phone and that a new invitation is needed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The reset-activation dialog's title and text. */
public final class ResetDialogTexts {
    public static final ComposableBlock TITLE = new ComposableBlock(-1262815307, (Function2<Object, Object, Object>) (composer, changed) -> {
        TextViews.text("Сбросить активацию?", null, 0L, 0L, TextWeight.EMPHASIS, null, 0L, null, 0L, 0, false, 0, 0, null,
                (Composer) composer, 0, 0, 262122);
        return Unit.INSTANCE;
    });
    public static final ComposableBlock TEXT = new ComposableBlock(-1262815306, (Function2<Object, Object, Object>) (composer, changed) -> {
        TextViews.text("Профиль, ключ и сертификат будут удалены с телефона. Для нового подключения понадобится новое приглашение от ИТ-отдела.",
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer) composer, 0, 0, 262122);
        return Unit.INSTANCE;
    });

    /**
     * There are no instances; only the two constants are used.
     */
    private ResetDialogTexts() {
    }
}
