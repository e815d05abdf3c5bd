// Stand-in for Compose's LocalClipboardManager and the store-owner local (not served here).
package unnamed;

public final class UiLocals {
    /** A ClipboardHolder on the activity; UiHost provides it. */
    public static final LocalKey CLIPBOARD = new LocalKey(null);
    /** The activity; UiHost provides it. */
    public static final LocalKey STORE = new LocalKey(null);
}
