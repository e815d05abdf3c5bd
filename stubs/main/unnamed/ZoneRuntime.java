// Stand-in for Compose runtime's global snapshot and its helpers (not served here).
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ZoneRuntime {
    private ZoneRuntime() {
    }

    /** The global snapshot: it reads and writes directly and records the modified objects. */
    public static final class GlobalZone extends Zone {
        public Function1 zoneKey;
        public final List<TrackedState> modified = new ArrayList<>();

        GlobalZone() {
            super(1L, Policy.EMPTY);
        }

        @Override
        public Function1 getZone() {
            return zoneKey;
        }

        @Override
        public boolean isFrozen() {
            return false;
        }

        @Override
        public void flush() {
            modified.clear();
        }

        @Override
        public Function1 getParent() {
            return null;
        }

        @Override
        public void onNestedActivated() {
        }

        @Override
        public void onNestedDeactivated() {
        }

        @Override
        public Zone withZone(Function1 readObserver) {
            return new ScopedZone(this, readObserver, true, false);
        }

        @Override
        public synchronized void apply(TrackedState state) {
            if (!modified.contains(state)) {
                modified.add(state);
            }
        }
    }

    public static final GlobalZone globalZone = new GlobalZone();

    /** The snapshot made current on each thread (null: the global one). */
    static final ThreadLocal<Zone> CURRENT = new ThreadLocal<>();

    /** currentSnapshot: the thread's current snapshot, or the global one. */
    public static Zone current() {
        Zone zone = CURRENT.get();
        return zone != null ? zone : globalZone;
    }

    /** The read observer that calls both, or the one that is set (mergedReadObserver). */
    public static Function1 resolve(final Function1 specified, Function1 parent, boolean merge) {
        final Function1 outer = merge ? parent : null;
        if (specified == null || outer == null || specified == outer) {
            return specified != null ? specified : outer;
        }
        return value -> {
            specified.invoke(value);
            outer.invoke(value);
            return Unit.INSTANCE;
        };
    }

    /** A transparent snapshot over previous with the observer (it owns previous when ownsPrevious). */
    public static Zone derive(Zone previous, Function1 observer, boolean ownsPrevious) {
        return new ScopedZone(previous, observer, false, ownsPrevious);
    }
}
