// Stand-in for Compose's ComposeUiNode setters (SetMeasurePolicy, SetResolvedCompositionLocals, SetCompositeKeyHash, SetModifier; not served here).
package unnamed;

/** Writes one property of a node: 0 measure policy, 1 locals, 2 key hash, 3 modifier. */
public final class NodeSetter {
    public final int property;

    public NodeSetter(int property) {
        this.property = property;
    }

    void apply(UiNode node, Object value) {
        switch (property) {
            case 0:
                node.policy = value;
                break;
            case 1:
                node.locals = (LocalsMap) value;
                break;
            case 2:
                node.keyHash = ((Number) value).intValue();
                break;
            default:
                node.modifier = (ModifierChain) value;
                break;
        }
    }
}
