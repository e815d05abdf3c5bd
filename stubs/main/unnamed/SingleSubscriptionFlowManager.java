// Stand-in for Compose runtime's SingleSubscriptionSnapshotFlowManager: one channel and what it watches, one object (watchedObject) or, from the second, a set (watchedSet).
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.SendChannel;

public final class SingleSubscriptionFlowManager extends SnapshotFlowManager {
    public SendChannel channel;
    public ScatterSet watchedSet;
    public Object watchedObject;
    private Object pendingSole;
    private ScatterSet pendingSet;

    @Override
    public Function1 readObserverFor(Channel scope) {
        channel = scope;
        return state -> {
            if (pendingSet != null) {
                pendingSet.add(state);
            } else if (pendingSole == null) {
                pendingSole = state;
            } else if (pendingSole != state) {
                pendingSet = new ScatterSet();
                pendingSet.add(pendingSole);
                pendingSet.add(state);
                pendingSole = null;
            }
            return Unit.INSTANCE;
        };
    }

    @Override
    public void clearWatchSet(Channel scope) {
        pendingSole = null;
        pendingSet = null;
    }

    @Override
    public void commitSubscriptionChanges() {
        watchedObject = pendingSole;
        watchedSet = pendingSet;
    }

    /** dispose. */
    public void dispose() {
        channel = null;
        watchedObject = null;
        watchedSet = null;
        pendingSole = null;
        pendingSet = null;
    }
}
