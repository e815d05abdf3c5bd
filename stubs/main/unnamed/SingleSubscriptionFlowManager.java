// Stand-in for Compose runtime's SingleSubscriptionSnapshotFlowManager: one channel (g) and what it watches, one object (c) or, from the second, a set (e).
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.SendChannel;

public final class SingleSubscriptionFlowManager extends SnapshotFlowManager {
    public SendChannel g;
    public ScatterSet e;
    public Object c;
    private Object pendingSole;
    private ScatterSet pendingSet;

    @Override
    public Function1 l(Channel scope) {
        g = scope;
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
    public void d(Channel scope) {
        pendingSole = null;
        pendingSet = null;
    }

    @Override
    public void e() {
        c = pendingSole;
        e = pendingSet;
    }

    /** dispose. */
    public void f() {
        g = null;
        c = null;
        e = null;
        pendingSole = null;
        pendingSet = null;
    }
}
