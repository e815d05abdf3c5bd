// Stand-in for a holder of a delayed Compose request (its role in the library is not known here).
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class DelayedRequestHolder {
    /** Runs its action once after a delay; a new schedule replaces the pending one. */
    public static final class Scheduler {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable action;

        public Scheduler(Runnable action) {
            this.action = action;
        }

        public void schedule(long delayMs) {
            handler.removeCallbacks(action);
            handler.postDelayed(action, delayMs);
        }
    }

    public final Scheduler handler;

    public DelayedRequestHolder(Runnable action) {
        this.handler = new Scheduler(action);
    }
}
