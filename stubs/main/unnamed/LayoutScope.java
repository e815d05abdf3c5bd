// Stand-in for Compose's MeasureScope (not served here).
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface LayoutScope extends DensityConverter {
    LayoutResult layout(int width, int height, Map alignmentLines, Function1 rulers, Function1 placementBlock);
}
