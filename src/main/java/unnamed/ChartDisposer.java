package unnamed;

/** What the speed chart's DisposableEffect returns: on dispose it stops the chart's animation. */
public final class ChartDisposer implements DisposableResult {
    public final SpeedHistory history;
    public final Object data;
    public final ChartAnimator animator;
    public final byte kind;

    public ChartDisposer(SpeedHistory history, Object data, ChartAnimator animator, byte kind) {
        this.history = history;
        this.data = data;
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void dispose() {
        if (animator != null) {
            animator.stop();
        }
    }
}
