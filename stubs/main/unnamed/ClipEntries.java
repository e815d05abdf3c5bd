// Stand-in for Compose's AnnotatedString.toClipEntry (not served here).
package unnamed;

import android.content.ClipData;

public final class ClipEntries {
    private ClipEntries() {
    }

    /** Compose's ClipEntry: the platform ClipData. */
    public static final class Entry {
        public final ClipData clipData;

        public Entry(ClipData clipData) {
            this.clipData = clipData;
        }
    }

    public static Entry toClipEntry(AnnotatedText text) {
        return new Entry(ClipData.newPlainText("plain text", text.text));
    }
}
