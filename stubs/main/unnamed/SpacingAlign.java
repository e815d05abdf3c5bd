// Stand-in for the alignment lambda of Compose's Arrangement.spacedBy, plus Kotlin's error() (not served here under these names).
package unnamed;

public final class SpacingAlign {
    public final byte kind;

    public SpacingAlign(byte kind) {
        this.kind = kind;
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
