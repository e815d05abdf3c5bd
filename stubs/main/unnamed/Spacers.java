// Stand-in for Compose's Spacer and LazyColumn (not served here); every item is composed, nothing is measured.
package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class Spacers {
    public static void spacer(Composer composer, ModifierChain modifier) {
        UiNode node = new UiNode("spacer");
        node.modifier = modifier;
        composer.emit(node);
    }

    /** The placeholders (state null, the false before content) take their defaults: all items shown. */
    public static void lazyColumn(ModifierChain modifier, Object state, PaddingSpec contentPadding, Spacing arrangement, Object a,
            Object b, boolean c, Object d, Object content, Composer composer, int changed) {
        ListScope scope = new ListScope();
        ((Function1) content).invoke(scope);
        UiNode node = new UiNode("layout");
        node.policy = new MeasurePolicy("column");
        node.modifier = modifier;
        composer.startNode(node);
        for (Object[] entry : scope.entries) {
            composer.startReplaceableGroup(entry[0] == null ? -1 : Objects.hashCode(entry[0]));
            if (entry[2] == null) {
                ((Function3) entry[1]).invoke(scope, composer, 0);
            } else {
                ((Function4) entry[1]).invoke(scope, entry[2], composer, 0);
            }
            composer.endReplaceGroup();
        }
        composer.endNode();
    }
}
