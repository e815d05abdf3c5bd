// Stand-in for CameraX's Threads helper (ProfileStore's PreviewView role).
package unnamed;

import android.os.Looper;

public final class j81 {
    private j81() {
    }

    /** isMainThread. */
    public static boolean r() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
