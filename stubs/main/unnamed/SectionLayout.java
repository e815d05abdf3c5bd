// Stand-in for material3's AlertDialogContent (not served here): the title, text and buttons of a dialog body.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SectionLayout {
    private SectionLayout() {
    }

    /** A column with the title, the text, then the buttons; shape and colours are not drawn. */
    public static void render(ComposableBlock buttons, ModifierChain modifier, Function2 title, Function2 text, Shape shape,
            long containerColor, long buttonContentColor, long iconContentColor, long titleContentColor,
            long textContentColor, Composer composer, int changed) {
        UiNode column = new UiNode("layout");
        column.policy = new MeasurePolicy("column");
        column.modifier = modifier;
        composer.startNode(column);
        if (title != null) {
            title.invoke(composer, 0);
        }
        if (text != null) {
            text.invoke(composer, 0);
        }
        buttons.invoke(composer, 0);
        composer.endNode();
    }
}
