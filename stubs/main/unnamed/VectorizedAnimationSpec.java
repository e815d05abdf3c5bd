// Stand-in for Compose's VectorizedAnimationSpec, as ProfileStore (kind 15) implements it.
package unnamed;

public interface VectorizedAnimationSpec {
    /** isInfinite. */
    boolean a();

    /** getDurationNanos. */
    long b(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    /** getValueFromNanos. */
    AnimationVector l(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    /** getVelocityFromNanos. */
    AnimationVector p(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    /** getEndVelocity. */
    AnimationVector q(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);
}
