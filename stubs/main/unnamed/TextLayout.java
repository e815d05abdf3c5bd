// Stand-in for Compose ui-text's TextLayout (not served here): the platform Layout of a text.
package unnamed;

import android.text.Layout;

public final class TextLayout {
    public final Layout layout;

    public TextLayout(Layout layout) {
        this.layout = layout;
    }

    /** The end offset of a line. */
    public int getLineEnd(int line) {
        return layout.getLineEnd(line);
    }

    /** The primary horizontal position of an offset (upstream: at the end of the previous line). */
    public float getPrimaryHorizontal(int offset, boolean upstream) {
        return layout.getPrimaryHorizontal(offset);
    }

    /** The secondary horizontal position of an offset. */
    public float getSecondaryHorizontal(int offset, boolean upstream) {
        return layout.getSecondaryHorizontal(offset);
    }
}
