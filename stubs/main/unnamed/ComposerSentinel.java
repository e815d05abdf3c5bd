// Stand-in for Compose's Composer.Empty (not served here).
package unnamed;

public final class ComposerSentinel {
    public static final SlotMarker EMPTY = new SlotMarker();
}
