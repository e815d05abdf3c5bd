// Stand-in for the type of Compose's Composer.Empty, plus Brush.verticalGradient/horizontalGradient (not served here).
package unnamed;

import java.util.List;

/** The marker of an empty slot. */
public final class SlotMarker {
    public static GradientBrush verticalBrush(List colors) {
        return new GradientBrush(colors, 0L, 9187343241974906880L);
    }

    public static GradientBrush horizontalBrush(List colors, float startX, int mask) {
        return new GradientBrush(colors, 0L, 9187343241974906880L);
    }
}
