// Stand-in for AndroidX core's OnApplyWindowInsetsListener (Google's repository is not served here).
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
