// Stand-in for the inner part of Compose's Updater.set (not served here).
package unnamed;

public final class Updates {
    private Updates() {
    }

    /**
     * Remembers value in the node's next slot and applies value2 with the setter. The composer here always
     * inserts, so the slot is taken here rather than by the caller's comparison.
     */
    public static void update(int value, Composer composer, int value2, NodeSetter setter) {
        composer.rememberedValue();
        composer.updateRememberedValue(value);
        Nodes.set(setter, composer, value2);
    }
}
