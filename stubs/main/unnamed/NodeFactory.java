// Stand-in for Compose's node constructor (ComposeUiNode.Constructor; not served here).
package unnamed;

public final class NodeFactory {
    public UiNode create() {
        return new UiNode("layout");
    }
}
