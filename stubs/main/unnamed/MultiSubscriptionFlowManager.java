// Stand-in for Compose runtime's MultiSubscriptionSnapshotFlowManager: several channels; reads are queued in pendingChanges as SubscriptionChange changes and become subscriptions on commit.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.SendChannel;

public final class MultiSubscriptionFlowManager extends SnapshotFlowManager {
    public final ArrayList pendingChanges = new ArrayList();
    /** The channels that watch each state object. */
    private final Map<Object, Set<SendChannel>> subscriptions = new HashMap<>();

    @Override
    public Function1 readObserverFor(Channel scope) {
        return state -> {
            pendingChanges.add(new SubscriptionChange(state, scope));
            return Unit.INSTANCE;
        };
    }

    @Override
    public void clearWatchSet(Channel scope) {
        for (Set<SendChannel> channels : subscriptions.values()) {
            channels.remove(scope);
        }
        subscriptions.values().removeIf(Set::isEmpty);
    }

    @Override
    public void commitSubscriptionChanges() {
        for (Object change : pendingChanges) {
            SubscriptionChange add = (SubscriptionChange) change;
            subscriptions.computeIfAbsent(add.watched, key -> new LinkedHashSet<>()).add(add.channel);
        }
        pendingChanges.clear();
    }
}
