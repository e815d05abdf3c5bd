// Stand-in for Compose animation-core's Transition (not served here): states only, as animations end at once.
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class TransitionModel {
    public final StateBox target;
    public volatile Object currentState;
    /** The start time in nanoseconds, Long.MIN_VALUE while not running. */
    public final AtomicLong startTime = new AtomicLong(Long.MIN_VALUE);
    public final StateBox seeking = new StateBox(Boolean.FALSE);

    public TransitionModel(Object initialState) {
        this.target = new StateBox(initialState);
        this.currentState = initialState;
    }

    public Object current() {
        return currentState;
    }

    /** The total duration in nanoseconds: 0, as every animation reports its target at once. */
    public Object derivedValue() {
        return 0L;
    }
}
