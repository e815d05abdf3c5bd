package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.DHParameters;

public abstract class KeyedBase extends AsymmetricKeyParameter {
    public final DHParameters key;

    public KeyedBase(boolean isPrivate, DHParameters key) {
        super(isPrivate);
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        // Equality looks at the private flag and the key, as hashCode does. Two null keys count as equal.
        if (!(other instanceof KeyedBase) || ((KeyedBase) other).isPrivate() != isPrivate()) {
            return false;
        }
        DHParameters otherKey = ((KeyedBase) other).key;
        DHParameters myKey = key;
        if (myKey == null) {
            return otherKey == null;
        }
        return myKey.equals(otherKey);
    }

    @Override
    public int hashCode() {
        // A false private flag contributes 1 and a true one 0, XORed with the key's hash.
        int baseHash = !isPrivate() ? 1 : 0;
        DHParameters myKey = key;
        if (myKey != null) {
            return baseHash ^ myKey.hashCode();
        }
        return baseHash;
    }
}
