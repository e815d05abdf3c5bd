// Stand-in for Compose's Updater (not served here).
package unnamed;

public final class Nodes {
    public static void set(NodeSetter setter, Composer composer, Object value) {
        setter.apply(composer.currentNode(), value);
    }

    /** The reconcile step after the key hash: nothing to do, as the node is new. */
    public static void applyKeyHash(Composer composer) {
    }
}
