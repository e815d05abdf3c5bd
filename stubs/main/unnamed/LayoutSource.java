// Stand-in for BouncyCastle's ASN1Encodable: getLayout is toASN1Primitive.
package unnamed;

public interface LayoutSource {
    Variant getLayout();
}
