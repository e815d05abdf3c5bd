// Stand-in for BouncyCastle's ASN1TaggedObject, the base of SpacingModifier: a tag class, a tag number, explicit or implicit tagging, and the tagged element.
package unnamed;

public abstract class Element extends Variant {
    /** Explicitness as BouncyCastle counts it: 1 declared explicit, 2 declared implicit, 3 parsed explicit, 4 parsed implicit. */
    public final int explicitness;
    public final int tagClass;
    public final int tagNo;
    public final LayoutSource element;

    protected Element(int explicitness, int tagClass, int tagNo, LayoutSource obj) {
        this.explicitness = explicitness;
        this.tagClass = tagClass;
        this.tagNo = tagNo;
        this.element = obj;
    }

    protected Element(boolean explicit, int tagNo, LayoutSource obj, int tagClass) {
        this(explicit ? 1 : 2, tagClass, tagNo, obj);
    }

    /** Whether the tagging is explicit (declared or parsed). */
    public boolean isExplicit() {
        return explicitness == 1 || explicitness == 3;
    }

    /** The object in its DL (definite-length) form. */
    public abstract Variant toDLObject();

    /** Rebuilds, from the given contents, the sequence of a constructed tagged object. */
    public abstract Pass rebuildConstructed(Variant variant);
}
