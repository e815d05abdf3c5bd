// Stand-in for BouncyCastle's DERSequence of one element; contentsLength is its cached contents length (-1: not yet known).
package unnamed;

public final class PassImpl extends Pass {
    public final Variant element;
    public int contentsLength;

    public PassImpl(Variant element) {
        this.element = element;
    }
}
