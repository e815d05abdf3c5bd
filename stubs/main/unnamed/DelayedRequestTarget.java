// Stand-in for a target of delayed Compose requests (its role in the library is not known here).
package unnamed;

import android.os.SystemClock;

public final class DelayedRequestTarget {
    /** The uptime at which the latest request is due, or 0. */
    public volatile long dueAt;

    public static void request(DelayedRequestTarget target, TimeSpan delay, RequestDefaults defaults) {
        target.dueAt = SystemClock.uptimeMillis() + delay.value;
    }
}
