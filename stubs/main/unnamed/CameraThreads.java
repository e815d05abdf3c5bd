// Stand-in for CameraX's Threads helper (ProfileStore's PreviewView role).
package unnamed;

import android.os.Looper;

public final class CameraThreads {
    private CameraThreads() {
    }

    /** isMainThread. */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
