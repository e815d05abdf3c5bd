// Stand-in for Compose's PointerInputEventData: one pointer of an input event.
package unnamed;

import java.util.List;

public final class PointerInputEventData {
    /** id. */
    public final long id;
    /** uptime. */
    public final long uptime;
    /** positionOnScreen (packed Offset). */
    public final long positionOnScreen;
    /** position (packed Offset). */
    public final long position;
    /** down. */
    public final boolean down;
    /** pressure. */
    public final float pressure;
    /** type. */
    public final int type;
    /** historical. */
    public final List historical;
    /** scrollDelta (packed Offset). */
    public final long scrollDelta;
    /** scaleGestureFactor. */
    public final float scaleGestureFactor;
    /** panGestureOffset (packed Offset). */
    public final long panGestureOffset;
    /** originalEventPosition (packed Offset). */
    public final long originalEventPosition;

    public PointerInputEventData(long id, long uptime, long positionOnScreen, long position, boolean down, float pressure, int type,
            List historical, long scrollDelta, float scaleGestureFactor, long panGestureOffset, long originalEventPosition) {
        this.id = id;
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.position = position;
        this.down = down;
        this.pressure = pressure;
        this.type = type;
        this.historical = historical;
        this.scrollDelta = scrollDelta;
        this.scaleGestureFactor = scaleGestureFactor;
        this.panGestureOffset = panGestureOffset;
        this.originalEventPosition = originalEventPosition;
    }
}
