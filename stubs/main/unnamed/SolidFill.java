// Stand-in for Compose's SolidColor brush (not served here).
package unnamed;

public final class SolidFill {
    public final long color;

    public SolidFill(long color) {
        this.color = color;
    }
}
