// Stand-in for Compose's DefaultPagerState (not served here).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProgressHolder extends PagerBase {
    public static final StateSaver SAVER = new StateSaver();

    /** Holds the Function0 that gives the page count. */
    public final StateBox pageCountProvider;

    public ProgressHolder(int currentPage, float offset, Object pageCount) {
        super(currentPage);
        pageCountProvider = new StateBox(pageCount);
    }

    @Override
    public int pageCount() {
        return ((Number) ((Function0) pageCountProvider.getValue()).invoke()).intValue();
    }
}
