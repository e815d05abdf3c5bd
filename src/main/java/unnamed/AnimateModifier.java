package unnamed;

/**
 * Captures arguments for one animate call so it can be rerun with a composer.
 */
public final class AnimateModifier implements Continuation2 {
    public final float dampingRatio;
    public final long durationNanos;
    public final ModifierChain modifier;
    public final long periodNanos;
    public final boolean reverse;
    public final float velocity;
    public final short priority;
    public final byte flags;

    /**
     * A nonzero reverse means true. priority and flags are narrowed to short and byte, so
     * out-of-range values wrap.
     */
    public AnimateModifier(ModifierChain modifier, long durationNanos, float velocity, long periodNanos, int reverse, float dampingRatio, int priority, int flags) {
        this.modifier = modifier;
        this.durationNanos = durationNanos;
        this.velocity = velocity;
        this.periodNanos = periodNanos;
        this.reverse = reverse != 0;
        this.dampingRatio = dampingRatio;
        this.priority = (short)priority;
        this.flags = (byte)flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // Bit 0 is always set on the changed flags passed on.
        int changed = InsertionPoints.updateChangedFlags(this.priority | 1);
        Animations.animate(this.modifier, this.durationNanos, this.velocity, this.periodNanos, this.reverse ? 1 : 0, this.dampingRatio, composer, changed, this.flags);
        return Unit.INSTANCE;
    }
}
