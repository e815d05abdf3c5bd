// Stand-in for BouncyCastle's ASN1Sequence: the type that Element.createPass (rebuildConstructed) returns.
package unnamed;

public abstract class Pass {
}
