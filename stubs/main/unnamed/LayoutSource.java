// Stand-in for BouncyCastle's ASN1Encodable.
package unnamed;

public interface LayoutSource {
    Variant toASN1Primitive();
}
