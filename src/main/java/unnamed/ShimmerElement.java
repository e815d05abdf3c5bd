package unnamed;

import java.util.List;

/**
 * The logo chip's shimmer: a light band of the given colours (null = the default white band) sweeping across
 * every durationMs. Drawing only: nothing of it shows in the headless tree.
 */
public final class ShimmerElement implements ModifierChain {
    public final int durationMs;
    public final List colors;
    public final float widthFraction;
    public final float angle;

    public ShimmerElement(int durationMs, List colors, float widthFraction, float angle) {
        this.durationMs = durationMs;
        this.colors = colors;
        this.widthFraction = widthFraction;
        this.angle = angle;
    }
}
