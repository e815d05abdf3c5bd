/*
 * Maps a phase enum to a float for one of two transition properties, or builds a chart disposer,
 * depending on variant. Variant 0 gives an alpha from fade specs and variant 1 a scale from scale
 * specs, both chosen by the phase's ordinal and falling back to 1.0 where no spec applies. Any
 * other variant turns a DisposableScope argument into a ChartDisposer. The three captured objects
 * are set once in the constructor, and their types depend on the variant.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StrokeWidthLambda extends Lambda implements Function1 {
    /**
     * 0 and 1 pick the fade and scale branches, and every other value runs default.
     */
    public final byte variant;
    public final Object dataA;
    public final Object dataB;
    public final Object dataC;

    public StrokeWidthLambda(Object first, Object second, Object third, byte variant) {
        // Arity 1 matches Function1.
        super(1);
        this.variant = variant;
        this.dataA = first;
        this.dataB = second;
        this.dataC = third;
    }

    @Override
    public final Object invoke(Object arg) {
        byte variant = this.variant;
        Float none = null;
        // The starting value 1.0 is the result for ordinal 1, and for ordinal 0 when the enter
        // spec has no fade.
        float value = 1.0f;
        Object dataC = this.dataC;
        Object dataB = this.dataB;
        Object dataA = this.dataA;
        switch (variant) {
            case 0:
                int ordinal = ((EnterExitPhase) arg).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            // Ordinals above 2 call noBranch and give a null result.
                            Failures.noBranch();
                            return none;
                        }
                        // Ordinal 2 uses the exit fade's alpha if one is set, else the alpha of
                        // the PostExitTarget in dataC. So dataB must be an ExitSpec and dataC a
                        // PostExitTarget.
                        FadeSpec exitFade = ((ExitSpec) dataB).data.fade;
                        if (exitFade != null) {
                            value = exitFade.alpha;
                        } else {
                            value = ((PostExitTarget) dataC).alpha;
                        }
                    }
                } else {
                    // Ordinal 0 reads the EnterSpec in dataA and keeps 1.0 when it has no fade.
                    FadeSpec enterFade = ((EnterSpec) dataA).data.fade;
                    if (enterFade != null) {
                        value = enterFade.alpha;
                    }
                }
                return Float.valueOf(value);
            case 1:
                int phase = ((EnterExitPhase) arg).ordinal();
                if (phase != 0) {
                    if (phase != 1) {
                        if (phase != 2) {
                            Failures.noBranch();
                            return none;
                        }
                        // Scale follows the same rule: the exit scale if set, else
                        // PostExitTarget.scale. Ordinal 1 always returns 1.0 here as well.
                        ScaleSpec exitScale = ((ExitSpec) dataB).data.scale;
                        if (exitScale != null) {
                            value = exitScale.scale;
                        } else {
                            value = ((PostExitTarget) dataC).scale;
                        }
                    }
                } else {
                    ScaleSpec enterScale = ((EnterSpec) dataA).data.scale;
                    if (enterScale != null) {
                        value = enterScale.scale;
                    }
                }
                return Float.valueOf(value);
            default:
                // arg must be a DisposableScope or the cast throws. The disposer is built from
                // history, dataB and animator with tag 0.
                DisposableScope scope = (DisposableScope) arg;
                SpeedHistory history = (SpeedHistory) dataA;
                ChartAnimator animator = (ChartAnimator) dataC;
                return new ChartDisposer(history, dataB, animator, (byte) 0);
        }
    }
}
