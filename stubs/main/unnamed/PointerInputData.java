// Stand-in for Compose's PointerInputEventProcessor.PointerInputData: what is kept of a pointer between events.
package unnamed;

public final class PointerInputData {
    /** uptime. */
    public final long a;
    /** positionOnScreen (packed Offset). */
    public final long b;
    /** down. */
    public final boolean c;

    public PointerInputData(long uptime, long positionOnScreen, boolean down) {
        this.a = uptime;
        this.b = positionOnScreen;
        this.c = down;
    }
}
