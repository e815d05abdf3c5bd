// Stand-in for Compose's ComposeUiNode.Constructor (not served here).
package unnamed;

public final class NodeFactories {
    public static final NodeFactory LAYOUT_NODE = new NodeFactory();
}
