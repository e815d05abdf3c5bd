package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Compose runtime's Snapshot, as ProfileStore's snapshot flow role uses it: a snapshot with a
 * read observer (told of every state object read while it is current), nested snapshots, and a current
 * snapshot per thread.
 */
public class pq2 {
    private static final ThreadLocal<pq2> CURRENT = new ThreadLocal<>();
    /** The global snapshot, current where no other is. */
    static final pq2 GLOBAL = new pq2(null, null);

    public final pq2 parent;
    public final Function1 readObserver;
    public boolean disposed;

    protected pq2(pq2 parent, Function1 readObserver) {
        this.parent = parent;
        this.readObserver = readObserver;
    }

    static pq2 current() {
        pq2 current = CURRENT.get();
        return current != null ? current : GLOBAL;
    }

    /** takeNestedSnapshot: a snapshot inside this one whose reads go to readObserver and then to this one's. */
    public pq2 u(Function1 readObserver) {
        if (disposed) {
            throw new IllegalStateException("Cannot use a disposed snapshot");
        }
        Function1 parentObserver = this.readObserver;
        Function1 observer = readObserver == null || parentObserver == null ? (readObserver != null ? readObserver : parentObserver)
                : state -> {
                    readObserver.invoke(state);
                    return parentObserver.invoke(state);
                };
        return new pq2(this, observer);
    }

    /** makeCurrent: makes this the thread's current snapshot and returns the previous one. */
    public pq2 j() {
        pq2 previous = CURRENT.get();
        CURRENT.set(this);
        return previous;
    }

    /** restoreCurrent. */
    public static void q(pq2 previous) {
        CURRENT.set(previous);
    }

    /** dispose. */
    public void c() {
        disposed = true;
    }
}
