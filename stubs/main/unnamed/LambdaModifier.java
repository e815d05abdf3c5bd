// Stand-in for a Compose modifier that takes one callback (ScreenContentLambda case 0; not served here).
package unnamed;

import kotlin.jvm.functions.Function1;

/** Holds the callback; nothing is measured or drawn, so nothing calls it here. */
public final class LambdaModifier implements ModifierChain {
    public final Function1 callback;

    private LambdaModifier(Function1 callback) {
        this.callback = callback;
    }

    public static ModifierChain of(ModifierChain modifier, Function1 callback) {
        return modifier.then(new LambdaModifier(callback));
    }
}
