// Stand-in for Compose's VectorizedFloatAnimationSpec: animates each dimension of a vector with anims.get(i).
package unnamed;

public final class f01 {
    private final j83 anims;

    public f01(j83 anims) {
        this.anims = anims;
    }

    /** getDurationNanos: the longest of the dimensions. */
    public long b(fd initialValue, fd targetValue, fd initialVelocity) {
        long max = 0;
        for (int i = 0; i < initialValue.b(); i++) {
            max = Math.max(max, anims.get(i).getDurationNanos(initialValue.a(i), targetValue.a(i), initialVelocity.a(i)));
        }
        return max;
    }

    /** getValueFromNanos. */
    public fd l(long playTimeNanos, fd initialValue, fd targetValue, fd initialVelocity) {
        fd value = initialValue.c();
        for (int i = 0; i < value.b(); i++) {
            value.e(i, anims.get(i).getValueFromNanos(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i)));
        }
        return value;
    }

    /** getVelocityFromNanos. */
    public fd p(long playTimeNanos, fd initialValue, fd targetValue, fd initialVelocity) {
        fd velocity = initialVelocity.c();
        for (int i = 0; i < velocity.b(); i++) {
            velocity.e(i, anims.get(i).getVelocityFromNanos(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i)));
        }
        return velocity;
    }

    /** getEndVelocity. */
    public fd q(fd initialValue, fd targetValue, fd initialVelocity) {
        fd velocity = initialVelocity.c();
        for (int i = 0; i < velocity.b(); i++) {
            velocity.e(i, anims.get(i).getEndVelocity(initialValue.a(i), targetValue.a(i), initialVelocity.a(i)));
        }
        return velocity;
    }
}
