// Stand-in for Compose runtime's MultiSubscriptionSnapshotFlowManager.Add: a pending "channel watches object" change.
package unnamed;

import kotlinx.coroutines.channels.SendChannel;

public final class bn1 {
    public final Object watched;
    public final SendChannel channel;

    public bn1(Object watched, SendChannel channel) {
        this.watched = watched;
        this.channel = channel;
    }
}
