// Stand-in for Compose's Modifier.clickable (not served here).
package unnamed;

public final class Clicks {
    /** mask bit 0 set: enabled takes its default, true. */
    public static ModifierChain clickable(ModifierChain modifier, boolean enabled, String onClickLabel, Object onClick, int mask) {
        return modifier.then(new ClickModifier(onClick, (mask & 1) != 0 || enabled));
    }
}
