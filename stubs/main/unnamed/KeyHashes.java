// Stand-in for the composite-key-hash step of Compose's Layout (not served here).
package unnamed;

public final class KeyHashes {
    public static void apply(int hash, Composer composer, NodeSetter setKeyHash, Composer composer2) {
        Nodes.set(setKeyHash, composer, hash);
    }

    /** currentCompositeKeyHash: the group path's hash as an int. */
    public static int of(Composer composer) {
        return Long.hashCode(composer.compoundKeyHash);
    }
}
