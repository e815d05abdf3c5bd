// Stand-in for Compose's InternalPointerEvent: the PointerInputChange changes by pointer id, and the input event they came from.
package unnamed;

import android.util.LongSparseArray;

public final class InternalPointerEvent {
    public final LongSparseArray<Object> changes;
    public final PointerInputEvent pointerInputEvent;

    public InternalPointerEvent(LongSparseArray<Object> changes, PointerInputEvent pointerInputEvent) {
        this.changes = changes;
        this.pointerInputEvent = pointerInputEvent;
    }
}
