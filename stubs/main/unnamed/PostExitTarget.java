// Stand-in for Compose's shared enter/exit transform state (not served here): values after an exit with no fade or scale.
package unnamed;

public final class PostExitTarget {
    public final float alpha;
    public final float scale;

    public PostExitTarget(float alpha, float scale) {
        this.alpha = alpha;
        this.scale = scale;
    }
}
