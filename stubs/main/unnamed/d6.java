// Stand-in for Compose's PositionCalculator.
package unnamed;

public interface d6 {
    /** screenToLocal of a packed Offset. */
    long E(long positionOnScreen);
}
