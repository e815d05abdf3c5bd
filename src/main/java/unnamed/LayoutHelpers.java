package unnamed;

import java.util.List;
import java.util.Locale;

/** The speed panel's lines and chart. */
public final class LayoutHelpers {
    private LayoutHelpers() {
    }

    /** One rate line: the label, then the value with one decimal. */
    public static void statLine(String label, double value, long color, Object style, Composer composer, int changed) {
        TextViews.text(label + "  " + String.format(Locale.ROOT, "%.1f", value), null, color, StateFactory.sp(13), null,
                style instanceof TypefaceRef ? (TypefaceRef) style : null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0);
    }

    /**
     * The chart of the recent samples. Nothing is drawn here, so it shows as a line with the newest download and
     * upload rates and the number of samples.
     */
    public static void speedChart(SpeedHistory history, ModifierChain modifier, Composer composer, int changed) {
        List<SpeedSample> samples = history.snapshot();
        String text;
        if (samples.isEmpty()) {
            text = "—";
        } else {
            SpeedSample last = samples.get(samples.size() - 1);
            text = String.format(Locale.ROOT, "▁▃▅ %d: ↓%.1f ↑%.1f", samples.size(), last.download, last.upload);
        }
        UiNode node = UiNode.text("text", text);
        node.modifier = modifier;
        composer.emit(node);
    }
}
