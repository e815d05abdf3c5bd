// Stand-in for Compose's BiasAlignment.Horizontal (not served here).
package unnamed;

public final class HorizontalBias {
    public final float bias;

    public HorizontalBias(float bias) {
        this.bias = bias;
    }
}
