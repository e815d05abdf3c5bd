// Stand-in for the MeasureResult of Compose's intrinsic measuring (not served here): the size only; it is never placed.
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class SizedLayoutResult implements LayoutResult {
    public final int width;
    public final int height;
    public final Map alignmentLines;
    public final Function1 rulers;

    public SizedLayoutResult(int width, int height, Map alignmentLines, Function1 rulers) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.rulers = rulers;
    }
}
