// Stand-ins for the Compose library composables whose restart blocks UpdateLambda replays (not served here).
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Each method is one replayed composable. The library's own bodies are not served here, so each shows the
 * content it carries; the ones that carry none show nothing. Nothing in the app builds an UpdateLambda.
 */
public final class Replays {
    private Replays() {
    }

    public static void actionLayout(Function0 action, Object config, ComposableBlock content, Composer composer, int changed) {
        content.invoke(composer, changed);
    }

    public static void itemLayout(Object state, Object key, ComposableBlock content, Composer composer, int changed) {
        content.invoke(composer, changed);
    }

    public static void panelLayout(ModifierChain modifier, Object config, ComposableBlock content, Composer composer, int changed) {
        UiNode box = new UiNode("layout");
        box.policy = new MeasurePolicy("box");
        box.modifier = modifier;
        composer.startNode(box);
        content.invoke(composer, changed);
        composer.endNode();
    }

    public static void itemSpecLayout(Object spec, ModifierChain modifier, ComposableBlock content, Composer composer, int changed) {
        panelLayout(modifier, spec, content, composer, changed);
    }

    public static void boxLayout(Object boxConfig, Object styleConfig, Function0 onClick, Composer composer, int changed) {
    }

    public static void controllerLayout(Object state, Object spec, Function1 callback, Composer composer, int changed) {
    }

    /** The lazy-layout item at index: its content block (a ComposableBlock) under its key. */
    public static void itemContent(Object provider, Object key, int index, Object content, Composer composer, int changed) {
        composer.startReplaceableGroup(key == null ? index : key.hashCode());
        if (content instanceof ComposableBlock) {
            ((ComposableBlock) content).invoke(composer, changed);
        }
        composer.endReplaceGroup();
    }
}
