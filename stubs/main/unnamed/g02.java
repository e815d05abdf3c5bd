package unnamed;

/** Stand-in for Compose's PathNode.Close: the path data command that closes the current contour (one shared instance). */
public final class g02 {
    public static final g02 c = new g02();

    private g02() {
    }
}
