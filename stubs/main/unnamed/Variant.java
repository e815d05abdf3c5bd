// Stand-in for BouncyCastle's ASN1Primitive, as SpacingModifier (a DER tagged object) overrides it: asMeasured is toDERObject, isAnimated encodeConstructed, measure(withTag) encodedLength, write encode.
package unnamed;

public abstract class Variant {
    public abstract Variant asMeasured();

    public abstract boolean isAnimated();

    public abstract int measure(boolean withTag);

    public abstract void write(ProtoWriter out, boolean withTag);
}
