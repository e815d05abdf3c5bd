// Stand-in for Compose's MeasurePolicy (not served here): only the layout's kind is kept, nothing is measured.
package unnamed;

public final class MeasurePolicy {
    /** "box", "row" or "column". */
    public final String kind;

    public MeasurePolicy(String kind) {
        this.kind = kind;
    }
}
