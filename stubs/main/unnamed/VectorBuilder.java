// Stand-in for Compose's ImageVector.Builder (not served here).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VectorBuilder {
    /** PathFillType.NonZero, the default fill type of a path. */
    public static final int DEFAULT_FILL_TYPE = 0;

    private final String name;
    private final float defaultWidth;
    private final float defaultHeight;
    private final float viewportWidth;
    private final float viewportHeight;
    private final long tintColor;
    private final boolean autoMirror;
    private final List<VectorIcon.IconPath> paths = new ArrayList<>();
    private boolean built;

    /** mask marks the defaulted parameters (96: tint and blend mode); tintColor 0 means unspecified. */
    public VectorBuilder(String name, float defaultWidth, float defaultHeight, float viewportWidth,
            float viewportHeight, long tintColor, int tintBlendMode, boolean autoMirror, int mask) {
        this.name = name;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.tintColor = (mask & 32) != 0 ? 0L : tintColor;
        this.autoMirror = autoMirror;
    }

    /** addPath(pathData, fill = fill) with the other parameters at their defaults. */
    public static void addPath(VectorBuilder builder, List nodes, SolidFill fill) {
        if (builder.built) {
            throw new IllegalStateException("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        }
        builder.paths.add(new VectorIcon.IconPath(new ArrayList(nodes), fill));
    }

    public VectorIcon build() {
        if (built) {
            throw new IllegalStateException("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        }
        built = true;
        return new VectorIcon(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, autoMirror, paths);
    }
}
