package unnamed;

/** The speed chart's running animation; stop() ends it when the chart leaves the screen. */
public final class ChartAnimator {
    public volatile boolean running = true;

    public void stop() {
        running = false;
    }
}
