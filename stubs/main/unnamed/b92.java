// Stand-in for Compose's VectorizedAnimationSpec, as ProfileStore (kind 15) implements it.
package unnamed;

public interface b92 {
    /** isInfinite. */
    boolean a();

    /** getDurationNanos. */
    long b(fd initialValue, fd targetValue, fd initialVelocity);

    /** getValueFromNanos. */
    fd l(long playTimeNanos, fd initialValue, fd targetValue, fd initialVelocity);

    /** getVelocityFromNanos. */
    fd p(long playTimeNanos, fd initialValue, fd targetValue, fd initialVelocity);

    /** getEndVelocity. */
    fd q(fd initialValue, fd targetValue, fd initialVelocity);
}
