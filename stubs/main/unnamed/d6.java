package unnamed;

/** Stand-in for Compose's PositionCalculator. */
public interface d6 {
    /** screenToLocal of a packed Offset. */
    long E(long positionOnScreen);
}
