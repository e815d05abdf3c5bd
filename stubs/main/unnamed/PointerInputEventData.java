// Stand-in for Compose's PointerInputEventData: one pointer of an input event.
package unnamed;

import java.util.List;

public final class PointerInputEventData {
    /** id. */
    public final long a;
    /** uptime. */
    public final long b;
    /** positionOnScreen (packed Offset). */
    public final long c;
    /** position (packed Offset). */
    public final long d;
    /** down. */
    public final boolean e;
    /** pressure. */
    public final float f;
    /** type. */
    public final int g;
    /** historical. */
    public final List i;
    /** scrollDelta (packed Offset). */
    public final long j;
    /** scaleGestureFactor. */
    public final float k;
    /** panGestureOffset (packed Offset). */
    public final long l;
    /** originalEventPosition (packed Offset). */
    public final long m;

    public PointerInputEventData(long id, long uptime, long positionOnScreen, long position, boolean down, float pressure, int type,
            List historical, long scrollDelta, float scaleGestureFactor, long panGestureOffset, long originalEventPosition) {
        this.a = id;
        this.b = uptime;
        this.c = positionOnScreen;
        this.d = position;
        this.e = down;
        this.f = pressure;
        this.g = type;
        this.i = historical;
        this.j = scrollDelta;
        this.k = scaleGestureFactor;
        this.l = panGestureOffset;
        this.m = originalEventPosition;
    }
}
