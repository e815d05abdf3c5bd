// Stand-in for Compose's Box measure policy and childless Box (not served here).
package unnamed;

public final class Boxes {
    public static MeasurePolicy policy(Object alignment, boolean propagateMinConstraints) {
        return new MeasurePolicy("box");
    }

    public static void box(ModifierChain modifier, Composer composer, int changed) {
        UiNode node = new UiNode("layout");
        node.policy = new MeasurePolicy("box");
        node.modifier = modifier;
        composer.emit(node);
    }
}
