// Stand-in for Compose ui's ClipboardManager role (not served here): a source of the platform clipboard.
package unnamed;

public interface ClipboardSource {
}
