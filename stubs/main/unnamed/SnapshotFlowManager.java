// Stand-in for Compose runtime's SnapshotFlowManager: which state objects each snapshot flow (channel) read in its last run.
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.Channel;

public abstract class SnapshotFlowManager {
    /** readObserverFor: the read observer for a run of scope's flow block. */
    public abstract Function1 readObserverFor(Channel scope);

    /** clearWatchSet: forgets what scope read before its next run. */
    public abstract void clearWatchSet(Channel scope);

    /** commitSubscriptionChanges: makes the reads of the run just finished scope's subscriptions. */
    public abstract void commitSubscriptionChanges();
}
