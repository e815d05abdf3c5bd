// Stand-in for Compose's ComposableLambda (not served here).
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * A composable content block: block is a Function2 (composer, changed), Function3 (p1, composer, changed) or
 * Function4 (p1, p2, composer, changed). Each call runs it in a group under key.
 */
public final class ComposableBlock implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object>,
        Function4<Object, Object, Object, Object, Object> {
    public final int key;
    public final Object block;

    public ComposableBlock(int key, Object block) {
        this.key = key;
        this.block = block;
    }

    /** Composes content, a ComposableBlock or a Function2(composer, changed). */
    static void call(Object content, Composer composer) {
        ((Function2) content).invoke(composer, 0);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ((Composer) composer).startGroup(key);
        ((Function2) block).invoke(composer, changed);
        ((Composer) composer).endRestartGroup();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        ((Composer) composer).startGroup(key);
        ((Function3) block).invoke(p1, composer, changed);
        ((Composer) composer).endRestartGroup();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        ((Composer) composer).startGroup(key);
        ((Function4) block).invoke(p1, p2, composer, changed);
        ((Composer) composer).endRestartGroup();
        return kotlin.Unit.INSTANCE;
    }

    public Object renderContent(Composer composer, int changed) {
        return invoke(composer, changed);
    }
}
