// Stand-in for Compose's column measure policy (not served here).
package unnamed;

public final class Columns {
    public static MeasurePolicy policy(Object arrangement, HorizontalBias alignment, Composer composer, int changed) {
        return new MeasurePolicy("column");
    }
}
