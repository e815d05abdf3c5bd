/*
 * Captures a composable block, a modifier chain, two Function2 values, a shape and five long
 * values at construction. When invoked, it hands all of them, together with the Composer passed
 * in, to SectionLayout.render and then returns Unit. The captured values are final, so every
 * invocation renders with the same inputs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final ComposableBlock composer;
    public final ModifierChain parameters;
    public final Function2 content;
    public final Function2 modifier;
    public final Shape policy;
    public final long firstValue;
    public final long secondValue;
    public final long thirdValue;
    public final long fourthValue;
    public final long key;

    public ContentLambda(
            ComposableBlock composer,
            ModifierChain parameters,
            Function2 content,
            Function2 modifier,
            Shape policy,
            long firstValue,
            long secondValue,
            long thirdValue,
            long fourthValue,
            long key,
            int flags
    ) {
        this.composer = composer;
        this.parameters = parameters;
        this.content = content;
        this.modifier = modifier;
        this.policy = policy;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.key = key;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a Composer; any other type throws ClassCastException before
        // render runs.
        Composer composerValue = (Composer) composerArg;
        // The mask handed to render comes from ChangedFlags.update applied to the constant 7,
        // independent of changedArg.
        int mask = ChangedFlags.update(7);
        SectionLayout.render(
                composer,
                parameters,
                content,
                modifier,
                policy,
                firstValue,
                secondValue,
                thirdValue,
                fourthValue,
                key,
                composerValue,
                mask
        );
        return Unit.INSTANCE;
    }
}
