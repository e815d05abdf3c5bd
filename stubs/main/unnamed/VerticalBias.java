// Stand-in for Compose's BiasAlignment.Vertical (not served here).
package unnamed;

public final class VerticalBias {
    public final float bias;

    public VerticalBias(float bias) {
        this.bias = bias;
    }
}
