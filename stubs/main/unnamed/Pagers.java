// Stand-in for Compose's HorizontalPager (not served here): only the current page is composed.
package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class Pagers {
    /** pageContent is (PagerScope, page, composer, changed); the pager state itself is passed as the scope. */
    public static void horizontalPager(ProgressHolder state, ModifierChain modifier, Object a, Object b, Object c, Object d,
            boolean reverseLayout, Object key, Object e, Object f, Object g, ComposableBlock pageContent, Composer composer,
            int changed) {
        int page = state.currentPage();
        UiNode node = new UiNode("layout");
        node.policy = new MeasurePolicy("box");
        node.modifier = modifier;
        composer.startNode(node);
        composer.startReplaceableGroup(key == null ? page : Objects.hashCode(((Function1) key).invoke(page)));
        pageContent.invoke(state, page, composer, 0);
        composer.endReplaceGroup();
        composer.endNode();
    }
}
