/*
 * An AsymmetricKeyParameter subclass carrying a public byte array and a position, neither of which
 * the constructor sets.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public final class ByteHolder extends AsymmetricKeyParameter {
    public byte[] bytes;
    public int position;

    public ByteHolder(boolean isPrivate) {
        super(isPrivate);
    }
}
