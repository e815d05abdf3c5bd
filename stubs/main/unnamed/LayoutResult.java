// Stand-in for Compose's MeasureResult (not served here).
package unnamed;

public interface LayoutResult {
}
