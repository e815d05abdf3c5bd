package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures arguments for one progress-indicator call so it can be rerun with a composer.
 */
public final class AnimateModifier implements Function2 {
    public final float dampingRatio;
    public final long durationNanos;
    public final ModifierChain modifier;
    public final long periodNanos;
    public final int reverse;
    public final float velocity;
    public final int priority;
    public final int flags;

    /**
     * reverse carries the stroke cap and priority the changed flags, both kept whole, so a replay
     * passes them on unchanged.
     */
    public AnimateModifier(ModifierChain modifier, long durationNanos, float velocity, long periodNanos, int reverse, float dampingRatio, int priority, int flags) {
        this.modifier = modifier;
        this.durationNanos = durationNanos;
        this.velocity = velocity;
        this.periodNanos = periodNanos;
        this.reverse = reverse;
        this.dampingRatio = dampingRatio;
        this.priority = priority;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        // Bit 0 is always set on the changed flags passed on.
        int changed = ChangedFlags.update(this.priority | 1);
        ProgressIndicators.circular(this.modifier, this.durationNanos, this.velocity, this.periodNanos, this.reverse, this.dampingRatio, composer, changed, this.flags);
        return Unit.INSTANCE;
    }
}
