// Stand-in for Compose's DialogProperties (not served here).
package unnamed;

public final class DialogOptions {
    public final int flags;

    public DialogOptions(int flags, boolean a, boolean b, boolean c) {
        this.flags = flags;
    }
}
