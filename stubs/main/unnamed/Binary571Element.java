// Stand-in for BouncyCastle's SecT571FieldElement (bcprov's class does the work) with its 9 words readable.
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.ec.custom.sec.SecT571FieldElement;

public final class Binary571Element extends SecT571FieldElement {
    /** The element's 9 64-bit words, least significant first. */
    public final long[] words;

    public Binary571Element(BigInteger value) {
        super(value);
        this.words = x;
    }
}
