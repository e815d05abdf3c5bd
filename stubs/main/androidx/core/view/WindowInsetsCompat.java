// Stand-in for AndroidX core's WindowInsetsCompat (Google's repository is not served here).
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/** Window insets over the platform's WindowInsets (API 30 types); CONSUMED holds none. */
public final class WindowInsetsCompat {
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat(null);

    private final WindowInsets insets;

    private WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        return new WindowInsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    /** typeMask is a WindowInsetsCompat.Type mask, the same bits as WindowInsets.Type. */
    public Insets getInsets(int typeMask) {
        if (insets == null) {
            return Insets.NONE;
        }
        return Insets.toCompatInsets(insets.getInsets(typeMask));
    }

    public static final class Type {
        private Type() {
        }

        public static int statusBars() {
            return WindowInsets.Type.statusBars();
        }

        public static int navigationBars() {
            return WindowInsets.Type.navigationBars();
        }

        public static int ime() {
            return WindowInsets.Type.ime();
        }

        public static int systemBars() {
            return WindowInsets.Type.systemBars();
        }
    }
}
