// Stand-in for Compose's PointerInputEventProcessor.PointerInputData: what is kept of a pointer between events.
package unnamed;

public final class PointerInputData {
    /** uptime. */
    public final long uptime;
    /** positionOnScreen (packed Offset). */
    public final long positionOnScreen;
    /** down. */
    public final boolean down;

    public PointerInputData(long uptime, long positionOnScreen, boolean down) {
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.down = down;
    }
}
