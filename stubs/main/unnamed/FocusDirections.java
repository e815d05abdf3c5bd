// Stand-in for Compose ui's toAndroidFocusDirection (not served here).
package unnamed;

import android.view.View;

public final class FocusDirections {
    private FocusDirections() {
    }

    /** The View.FOCUS_* constant for a FocusDirection value, or null when Android has none (Enter, Exit). */
    public static Integer toAndroidDirection(int direction) {
        switch (direction) {
            case FocusDirection.NEXT:
                return View.FOCUS_FORWARD;
            case FocusDirection.PREVIOUS:
                return View.FOCUS_BACKWARD;
            case FocusDirection.LEFT:
                return View.FOCUS_LEFT;
            case FocusDirection.RIGHT:
                return View.FOCUS_RIGHT;
            case FocusDirection.UP:
                return View.FOCUS_UP;
            case FocusDirection.DOWN:
                return View.FOCUS_DOWN;
            default:
                return null;
        }
    }
}
