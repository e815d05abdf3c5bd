// Stand-in for Compose's RowScope.weight (not served here).
package unnamed;

public final class RowWeights {
    public static ModifierChain weightOne() {
        return new WeightModifier(1.0F, true);
    }
}
