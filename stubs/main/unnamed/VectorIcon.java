// Stand-in for Compose's ImageVector (not served here): a named icon with its paths; nothing draws it.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class VectorIcon {
    /** One filled path: its commands (PathSteps.Node) and its fill. */
    public static final class IconPath {
        public final List nodes;
        public final SolidFill fill;

        IconPath(List nodes, SolidFill fill) {
            this.nodes = nodes;
            this.fill = fill;
        }
    }

    public final String name;
    public final float defaultWidth;
    public final float defaultHeight;
    public final float viewportWidth;
    public final float viewportHeight;
    public final long tintColor;
    public final boolean autoMirror;
    /**
     * Paths are kept in one flat list, with no groups and no tint blend mode, unlike Compose's
     * ImageVector, which holds them under a root VectorGroup.
     */
    public final List<IconPath> paths;

    VectorIcon(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight,
            long tintColor, boolean autoMirror, List<IconPath> paths) {
        this.name = name;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.tintColor = tintColor;
        this.autoMirror = autoMirror;
        this.paths = Collections.unmodifiableList(paths);
    }

    @Override
    public String toString() {
        return name;
    }
}
