// Stand-in for Compose's VectorizedFiniteAnimationSpec: a VectorizedAnimationSpec whose animation ends (a() is false).
package unnamed;

public interface VectorizedFiniteAnimationSpec extends VectorizedAnimationSpec {
    /** isInfinite: a finite spec ends. */
    @Override
    default boolean a() {
        return false;
    }
}
