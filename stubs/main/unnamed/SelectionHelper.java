// Stand-in for the text-selection helper of the kind-1 classification job (its role in Compose is not known here).
package unnamed;

public final class SelectionHelper {
    /** The packed range as a TextRange value. */
    public Object toTextRange(long range) {
        return new PackedOffset(range);
    }
}
