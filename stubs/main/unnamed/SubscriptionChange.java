// Stand-in for Compose runtime's MultiSubscriptionSnapshotFlowManager.Add: a pending "channel watches object" change.
package unnamed;

import kotlinx.coroutines.channels.SendChannel;

public final class SubscriptionChange {
    public final Object watched;
    public final SendChannel channel;

    public SubscriptionChange(Object watched, SendChannel channel) {
        this.watched = watched;
        this.channel = channel;
    }
}
