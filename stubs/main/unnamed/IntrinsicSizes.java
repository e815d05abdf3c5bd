// Stand-in for Compose foundation's WindowInsets (not served here); the names are the first commit's.
package unnamed;

public interface IntrinsicSizes {
    /** The top inset. */
    int minWidth(Size2 density);

    /** The bottom inset. */
    int maxWidth(Size2 density);

    /** The left inset. */
    int minHeight(Size2 density, LayoutDirection direction);

    /** The right inset. */
    int maxHeight(Size2 density, LayoutDirection direction);
}
