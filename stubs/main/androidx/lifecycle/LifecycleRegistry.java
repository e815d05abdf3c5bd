// Stand-in for AndroidX lifecycle's LifecycleRegistry (Google's repository is not served here).
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** Holds the owner's state and tells event observers of each step, on the thread that moves it. */
public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final List<LifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        // A new observer is brought up to the current state, one event at a time.
        if (observer instanceof LifecycleEventObserver && state != State.DESTROYED) {
            LifecycleEventObserver eventObserver = (LifecycleEventObserver) observer;
            Event[] ups = {Event.ON_CREATE, Event.ON_START, Event.ON_RESUME};
            for (Event event : ups) {
                if (!state.isAtLeast(event.getTargetState()) || !observers.contains(observer)) {
                    break;
                }
                eventObserver.onStateChanged(owner, event);
            }
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        state = event.getTargetState();
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            if (observer instanceof LifecycleEventObserver && observers.contains(observer)) {
                ((LifecycleEventObserver) observer).onStateChanged(owner, event);
            }
        }
    }
}
