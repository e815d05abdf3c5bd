// Stand-in for Compose's VectorizedFloatAnimationSpec: animates each dimension of a vector with anims.get(i).
package unnamed;

public final class VectorizedFloatAnimationSpec {
    private final Animations anims;

    public VectorizedFloatAnimationSpec(Animations anims) {
        this.anims = anims;
    }

    /** getDurationNanos: the longest of the dimensions. */
    public long b(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        long max = 0;
        for (int i = 0; i < initialValue.b(); i++) {
            max = Math.max(max, anims.get(i).getDurationNanos(initialValue.a(i), targetValue.a(i), initialVelocity.a(i)));
        }
        return max;
    }

    /** getValueFromNanos. */
    public AnimationVector l(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        AnimationVector value = initialValue.c();
        for (int i = 0; i < value.b(); i++) {
            value.e(i, anims.get(i).getValueFromNanos(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i)));
        }
        return value;
    }

    /** getVelocityFromNanos. */
    public AnimationVector p(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        AnimationVector velocity = initialVelocity.c();
        for (int i = 0; i < velocity.b(); i++) {
            velocity.e(i, anims.get(i).getVelocityFromNanos(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i)));
        }
        return velocity;
    }

    /** getEndVelocity. */
    public AnimationVector q(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        AnimationVector velocity = initialVelocity.c();
        for (int i = 0; i < velocity.b(); i++) {
            velocity.e(i, anims.get(i).getEndVelocity(initialValue.a(i), targetValue.a(i), initialVelocity.a(i)));
        }
        return velocity;
    }
}
