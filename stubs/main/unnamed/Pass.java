package unnamed;

/** Stand-in for BouncyCastle's ASN1Sequence: the type that Element.createPass (rebuildConstructed) returns. */
public abstract class Pass {
}
