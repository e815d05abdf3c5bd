// Stand-in for the clickable panel composable ScreenContentLambda replays (its source is not in the first commit).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Panels {
    private Panels() {
    }

    /** A clickable box holding content (a ComposableBlock); style is not drawn. */
    public static void panel(Function0 onClick, ModifierChain modifier, Object style, Object content, Composer composer, int changed) {
        UiNode box = new UiNode("layout");
        box.policy = new MeasurePolicy("box");
        box.modifier = Clicks.clickable(modifier, true, null, onClick, 15);
        composer.startNode(box);
        if (content instanceof ComposableBlock) {
            ((ComposableBlock) content).invoke(composer, 0);
        }
        composer.endNode();
    }
}
