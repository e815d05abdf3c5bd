// Stand-in for Compose's PositionCalculator.
package unnamed;

public interface PositionCalculator {
    /** screenToLocal of a packed Offset. */
    long screenToLocal(long positionOnScreen);
}
