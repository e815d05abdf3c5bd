// Stand-in for Compose ui-text's LayoutCompat.getLineForOffset (not served here).
package unnamed;

import android.text.Layout;

public final class LayoutCompat {
    private LayoutCompat() {
    }

    /** The line of an offset; upstream puts an offset at a line start on the line before it. */
    public static int getLineForOffset(Layout layout, int offset, boolean upstream) {
        if (offset <= 0) {
            return 0;
        }
        if (offset >= layout.getText().length()) {
            return layout.getLineCount() - 1;
        }
        int line = layout.getLineForOffset(offset);
        int lineStart = layout.getLineStart(line);
        return upstream && lineStart == offset && line > 0 ? line - 1 : line;
    }
}
