// Stand-in for Compose's row measure policy (not served here).
package unnamed;

public final class Rows {
    public static MeasurePolicy policy(Object arrangement, VerticalBias alignment, Composer composer, int changed) {
        return new MeasurePolicy("row");
    }
}
