// Stand-in for a Compose scroll-by function (not served here): consumes a delta and tells how much it used.
package unnamed;

public interface ScrollByFunction {
    /** The part of delta that was consumed, as a Float. */
    Object scrollBy(float delta);
}
