package unnamed;

/** Stand-in for BouncyCastle's ASN1Encodable: getLayout is toASN1Primitive. */
public interface LayoutSource {
    Variant getLayout();
}
