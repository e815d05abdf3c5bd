// Stand-in for Compose's PagerState (not served here): pages switch at once, without scrolling.
package unnamed;

public abstract class PagerBase {
    private final StateBox page;
    public final StateBox settledPage;

    protected PagerBase(int currentPage) {
        page = new StateBox(currentPage);
        settledPage = new StateBox(currentPage);
    }

    public int currentPage() {
        return (Integer) page.getValue();
    }

    public float pageOffset() {
        return 0.0F;
    }

    public abstract int pageCount();

    /** Shows page at once (animateScrollToPage and scrollToPage alike). */
    public void scrollToPage(int target) {
        int clamped = Math.max(0, Math.min(target, pageCount() - 1));
        page.setValue(clamped);
        settledPage.setValue(clamped);
    }
}
