/*
 * Fetches the Android clipboard service through the stored Context on the first getClipboard call
 * and caches it in a field, so later calls return the same manager without another lookup.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardHolder implements ClipboardSource {
    public final Context context;
    public ClipboardManager clipboard;

    public ClipboardHolder(Context context) {
        this.context = context;
    }

    public final ClipboardManager getClipboard() {
        ClipboardManager current = clipboard;
        if (current == null) {
            Object service = context.getSystemService("clipboard");
            // getClass() throws NullPointerException here if getSystemService returned null, so a
            // null is never cached.
            service.getClass();
            current = (ClipboardManager) service;
            clipboard = current;
        }
        return current;
    }
}
