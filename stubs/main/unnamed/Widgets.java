// Stand-ins for two small composables ScreenContentLambda replays (their sources are not in the first commit).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Widgets {
    private Widgets() {
    }

    /** A clickable section row: its label and, when given, the amount as a percentage. */
    public static void section(Object section, Float amount, String label, Function0 onClick, Composer composer, int changed) {
        UiNode row = new UiNode("layout");
        row.policy = new MeasurePolicy("row");
        row.modifier = Clicks.clickable(ModifierFactory.EMPTY, true, null, onClick, 15);
        composer.startNode(row);
        composer.emit(UiNode.text("text", label));
        if (amount != null) {
            composer.emit(UiNode.text("text", Math.round(amount * 100.0F) + "%"));
        }
        composer.endNode();
    }

    /** The status dot of the speed panel: "●" while active, "○" otherwise (colours are not drawn). */
    public static void indicator(long color, long haloColor, boolean active, Composer composer, int changed) {
        composer.emit(UiNode.text("text", active ? "●" : "○"));
    }
}
