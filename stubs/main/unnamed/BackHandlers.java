// Stand-in for activity-compose's BackHandler (not served here).
package unnamed;

public final class BackHandlers {
    private BackHandlers() {
    }

    /**
     * BackHandler(onBack) in the form R8 left after fixing enabled to its default: the boolean the call
     * passes is that placeholder, so the handler is always enabled.
     */
    public static void backHandler(boolean enabledPlaceholder, Object onBack, Composer composer, int changed) {
        composer.backHandler(true, onBack);
    }
}
