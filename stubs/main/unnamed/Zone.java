// Stand-in for Compose runtime's Snapshot (not served here).
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class Zone {
    public final long id;
    public final Policy invalid;
    public boolean cancelled;

    public Zone(long id, Policy invalid) {
        this.id = id;
        this.invalid = invalid;
    }

    /** The read observer. */
    public abstract Function1 getZone();

    public Policy getPolicy() {
        return invalid;
    }

    /** Read-only. */
    public abstract boolean isFrozen();

    /** Tells the snapshot that new state objects are initialised. */
    public abstract void flush();

    /** The snapshot id. */
    public long getDuration() {
        return id;
    }

    /** The write observer. */
    public abstract Function1 getParent();

    public abstract void onNestedActivated();

    public abstract void onNestedDeactivated();

    /** A nested snapshot with the given read observer. */
    public abstract Zone withZone(Function1 readObserver);

    /** Records a modified state object. */
    public abstract void apply(TrackedState state);

    /** Disposes the snapshot. */
    public void cancel() {
        cancelled = true;
    }

    /** makeCurrent: makes this the thread's current snapshot and returns the one before (null: the global one). */
    public Zone makeCurrent() {
        Zone previous = ZoneRuntime.CURRENT.get();
        ZoneRuntime.CURRENT.set(this);
        return previous;
    }

    /** restoreCurrent: makes previous (from makeCurrent) the thread's current snapshot again. */
    public static void restoreCurrent(Zone previous) {
        ZoneRuntime.CURRENT.set(previous);
    }
}
