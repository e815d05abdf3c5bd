// Stand-in for BouncyCastle's ASN1TaggedObject, the base of SpacingModifier: a tag class (baseFlags), a tag number (index), explicit or implicit tagging, and the tagged element.
package unnamed;

public abstract class Element extends Variant {
    /** Explicitness as BouncyCastle counts it: 1 declared explicit, 2 declared implicit, 3 parsed explicit, 4 parsed implicit. */
    public final int explicitness;
    public final int baseFlags;
    public final int index;
    public final LayoutSource element;

    protected Element(int explicitness, int tagClass, int tagNo, LayoutSource obj) {
        this.explicitness = explicitness;
        this.baseFlags = tagClass;
        this.index = tagNo;
        this.element = obj;
    }

    protected Element(boolean explicit, int tagNo, LayoutSource obj, int tagClass) {
        this(explicit ? 1 : 2, tagClass, tagNo, obj);
    }

    /** isExplicit. */
    public boolean hasAnimation() {
        return explicitness == 1 || explicitness == 3;
    }

    /** toDLObject. */
    public abstract Variant asSpaced();

    /** rebuildConstructed. */
    public abstract Pass createPass(Variant variant);
}
