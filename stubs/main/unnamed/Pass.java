// Stand-in for BouncyCastle's ASN1Sequence: the type that Element.rebuildConstructed returns.
package unnamed;

public abstract class Pass {
}
