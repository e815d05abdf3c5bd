// Stand-in for Compose's VectorizedFiniteAnimationSpec: a VectorizedAnimationSpec whose animation ends (isInfinite() is false).
package unnamed;

public interface VectorizedFiniteAnimationSpec extends VectorizedAnimationSpec {
    /** isInfinite: a finite spec ends. */
    @Override
    default boolean isInfinite() {
        return false;
    }
}
