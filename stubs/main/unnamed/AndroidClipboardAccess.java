// Stand-in for Compose ui's AndroidClipboard (not served here): the platform clipboard behind Compose's Clipboard.
package unnamed;

public final class AndroidClipboardAccess {
    public final ClipboardHolder holder;

    public AndroidClipboardAccess(ClipboardHolder holder) {
        this.holder = holder;
    }
}
