// Stand-in for Compose ui-text's TextLayout (not served here): the platform Layout of a text.
package unnamed;

import android.text.Layout;

public final class TextLayout {
    public final Layout f;

    public TextLayout(Layout layout) {
        this.f = layout;
    }

    /** The end offset of a line. */
    public int e(int line) {
        return f.getLineEnd(line);
    }

    /** The primary horizontal position of an offset (upstream: at the end of the previous line). */
    public float i(int offset, boolean upstream) {
        return f.getPrimaryHorizontal(offset);
    }

    /** The secondary horizontal position of an offset. */
    public float j(int offset, boolean upstream) {
        return f.getSecondaryHorizontal(offset);
    }
}
