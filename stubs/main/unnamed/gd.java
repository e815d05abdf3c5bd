// Stand-in for Compose's VectorizedFiniteAnimationSpec: a b92 whose animation ends (a() is false).
package unnamed;

public interface gd extends b92 {
    /** isInfinite: a finite spec ends. */
    @Override
    default boolean a() {
        return false;
    }
}
