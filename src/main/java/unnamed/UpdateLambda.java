/*
 * Stores up to three captured values, an int of flags and a kind code. When invoked as a
 * two-argument function, it treats the first argument as a Composer and dispatches on kind to one
 * of several render calls. Each constructor fixes the kind: the (Object, Object, Function0, int)
 * form sets 5, the ComposableBlock-first form sets 3, the five-argument form with an int in the
 * middle sets 6, and the last form takes the kind from its caller. The meaning and runtime type of
 * arg0, arg1 and arg2 depend on kind, and a mismatch surfaces as a ClassCastException in invoke.
 */
package unnamed;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UpdateLambda implements Function2 {
    public final byte kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    /**
     * Usually ORed with 1 and passed through ChangedFlags.update to form the mask; kind 6 instead
     * passes it to Replays.itemContent as a separate argument.
     */
    public final int flags;

    /**
     * Fixes kind 5: arg1 and arg2 are the box and style configs, and arg0 is the function handed
     * to boxLayout.
     */
    public UpdateLambda(Object arg1, Object arg2, Function0 arg0, int flags) {
        this.kind = 5;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg0 = arg0;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object argA, Object argB) {
        byte kind = this.kind;
        int flags = this.flags;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Unit unit = Unit.INSTANCE;
        Object arg0 = this.arg0;
        switch (kind) {
            case 0: {
                Function0 function = (Function0) arg0;
                Object stateMachine = arg1;
                ComposableBlock content = (ComposableBlock) arg2;
                Composer composer = (Composer) argA;
                // Cases 0, 1, 2, 4, 5, 7, 8 and the default all set bit 0 before calling
                // ChangedFlags.update, so flags 6 is updated as 7.
                int mask = ChangedFlags.update(flags | 1);
                Replays.actionLayout(function, stateMachine, content, composer, mask);
                return unit;
            }
            case 1: {
                Object lazyState = arg0;
                Object key = arg1;
                ComposableBlock content = (ComposableBlock) arg2;
                Composer composer = (Composer) argA;
                int mask = ChangedFlags.update(flags | 1);
                Replays.itemLayout(lazyState, key, content, composer, mask);
                return unit;
            }
            case 2: {
                ModifierChain modifier = (ModifierChain) arg0;
                Object panelConfig = arg1;
                ComposableBlock content = (ComposableBlock) arg2;
                Composer composer = (Composer) argA;
                int mask = ChangedFlags.update(flags | 1);
                Replays.panelLayout(modifier, panelConfig, content, composer, mask);
                return unit;
            }
            case 3: {
                ComposableBlock content = (ComposableBlock) arg2;
                Composer composer = (Composer) argA;
                // Here the low bit is set after ChangedFlags.update rather than before, so the
                // mask has bit 0 set whatever update returns.
                int mask = ChangedFlags.update(flags) | 1;
                // Kind 3 needs no Replays helper, because the captured block is invoked directly
                // with arg0 and arg1.
                content.invoke(arg0, arg1, composer, mask);
                return unit;
            }
            case 4: {
                Object itemSpec = arg0;
                ModifierChain modifier = (ModifierChain) arg1;
                ComposableBlock content = (ComposableBlock) arg2;
                Composer composer = (Composer) argA;
                int mask = ChangedFlags.update(flags | 1);
                Replays.itemSpecLayout(itemSpec, modifier, content, composer, mask);
                return unit;
            }
            case 5: {
                Object boxConfig = arg1;
                Object styleConfig = arg2;
                Function0 function = (Function0) arg0;
                Composer composer = (Composer) argA;
                int mask = ChangedFlags.update(flags | 1);
                Replays.boxLayout(boxConfig, styleConfig, function, composer, mask);
                return unit;
            }
            case 6: {
                Object itemProvider = arg0;
                Composer composer = (Composer) argA;
                // Kind 6 builds its mask from the constant 1 and forwards flags unchanged as its
                // own argument.
                int mask = ChangedFlags.update(1);
                Replays.itemContent(itemProvider, arg1, flags, arg2, composer, mask);
                return unit;
            }
            case 7: {
                // This branch matches the default branch: it renders through a
                // SaveableStateHolder, with arg1 as the value and arg2 as the block.
                SaveableStateHolder contentHost = (SaveableStateHolder) arg0;
                ComposableBlock content = (ComposableBlock) arg2;
                Composer composer = (Composer) argA;
                int mask = ChangedFlags.update(flags | 1);
                contentHost.render(arg1, content, composer, mask);
                return unit;
            }
            case 8: {
                Object controllerState = arg0;
                Object controllerSpec = arg1;
                // In kind 8, arg2 is a Function1 callback, not a ComposableBlock.
                Function1 callback = (Function1) arg2;
                Composer composer = (Composer) argA;
                int mask = ChangedFlags.update(flags | 1);
                Replays.controllerLayout(controllerState, controllerSpec, callback, composer, mask);
                return unit;
            }
            // Any kind not listed above, including 9 or negative values, takes the SaveableStateHolder path.
            default: {
                SaveableStateHolder slotHost = (SaveableStateHolder) arg0;
                ComposableBlock content = (ComposableBlock) arg2;
                Composer composer = (Composer) argA;
                int mask = ChangedFlags.update(flags | 1);
                slotHost.render(arg1, content, composer, mask);
                return unit;
            }
        }
    }

    /**
     * Fixes kind 3: arg2 is the ComposableBlock that receives arg0 and arg1 directly.
     */
    public UpdateLambda(ComposableBlock content, Object arg0, Object arg1, int flags) {
        this.kind = 3;
        this.arg2 = content;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.flags = flags;
    }

    /**
     * Fixes kind 6: arg0 is the item provider, and flags is kept for itemContent rather than for
     * the mask.
     */
    public UpdateLambda(Object itemProvider, Object arg1, int flags, Object arg2, int ignored) {
        this.kind = 6;
        this.arg0 = itemProvider;
        this.arg1 = arg1;
        this.flags = flags;
        this.arg2 = arg2;
    }

    /**
     * arg2 must match what invoke casts for the chosen kind: a ComposableBlock for kinds 0 to 4, 7
     * and the default, or a Function1 for kind 8.
     */
    public UpdateLambda(Object arg0, Object arg1, Function arg2, int flags, byte kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flags = flags;
    }
}
