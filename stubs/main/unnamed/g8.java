// Stand-in for Compose's InternalPointerEvent: the p32 changes by pointer id, and the input event they came from.
package unnamed;

public final class g8 {
    public final ii1 changes;
    public final qx0 pointerInputEvent;

    public g8(ii1 changes, qx0 pointerInputEvent) {
        this.changes = changes;
        this.pointerInputEvent = pointerInputEvent;
    }
}
