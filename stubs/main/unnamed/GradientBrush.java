// Stand-in for Compose's linear gradient Brush (not served here).
package unnamed;

import java.util.List;

public final class GradientBrush {
    public final List colors;
    public final long start;
    public final long end;

    public GradientBrush(List colors, long start, long end) {
        this.colors = colors;
        this.start = start;
        this.end = end;
    }

    /** Brush.horizontalGradient(colors): from x 0 to infinity (Offset.Zero to Offset(Infinity, 0)). */
    public static GradientBrush horizontalGradient(List colors) {
        return new GradientBrush(colors, 0L, 0x7F80000000000000L);
    }
}
