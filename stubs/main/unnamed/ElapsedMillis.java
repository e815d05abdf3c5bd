// Stand-in for Compose's PointerEventTimeoutCancellationException (not served here).
package unnamed;

import java.util.concurrent.CancellationException;

public final class ElapsedMillis extends CancellationException {
    public final long time;

    public ElapsedMillis(long time) {
        super("Timed out waiting for " + time + " ms");
        this.time = time;
    }
}
