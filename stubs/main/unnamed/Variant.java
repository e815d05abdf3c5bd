// Stand-in for BouncyCastle's ASN1Primitive, as SpacingModifier (a DER tagged object) overrides it.
package unnamed;

public abstract class Variant {
    public abstract Variant toDERObject();

    public abstract boolean encodeConstructed();

    public abstract int encodedLength(boolean withTag);

    public abstract void encode(ProtoWriter out, boolean withTag);
}
