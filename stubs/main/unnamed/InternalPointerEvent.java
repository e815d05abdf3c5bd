// Stand-in for Compose's InternalPointerEvent: the PointerInputChange changes by pointer id, and the input event they came from.
package unnamed;

public final class InternalPointerEvent {
    public final LongSparseArrayCompat changes;
    public final PointerInputEvent pointerInputEvent;

    public InternalPointerEvent(LongSparseArrayCompat changes, PointerInputEvent pointerInputEvent) {
        this.changes = changes;
        this.pointerInputEvent = pointerInputEvent;
    }
}
