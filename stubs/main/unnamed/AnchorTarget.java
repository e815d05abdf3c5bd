// Stand-in for the anchor a Compose gesture update moves to (its role in the library is not known here).
package unnamed;

public final class AnchorTarget {
    public final long position;

    public AnchorTarget(long position) {
        this.position = position;
    }
}
