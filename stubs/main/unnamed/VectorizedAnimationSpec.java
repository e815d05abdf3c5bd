// Stand-in for Compose's VectorizedAnimationSpec, as ProfileStore (kind 15) implements it.
package unnamed;

/**
 * Every method is abstract here, including getEndVelocity, which in Compose has a default that
 * reads the velocity at getDurationNanos.
 */
public interface VectorizedAnimationSpec {
    /** isInfinite. */
    boolean isInfinite();

    /** getDurationNanos. */
    long getDurationNanos(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    /** getValueFromNanos. */
    AnimationVector getValueFromNanos(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    /** getVelocityFromNanos. */
    AnimationVector getVelocityFromNanos(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    /** getEndVelocity. */
    AnimationVector getEndVelocity(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);
}
