package unnamed;

/** Stand-in for Compose runtime's SnapshotKt. */
public final class vq2 {
    private vq2() {
    }

    /** currentSnapshot: the thread's current snapshot, or the global one. */
    public static pq2 h() {
        return pq2.current();
    }
}
