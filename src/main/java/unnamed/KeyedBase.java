package unnamed;

public abstract class KeyedBase extends FlagBase {
    public final DomainSpec key;

    public KeyedBase(boolean flag, DomainSpec key) {
        super(flag);
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        // Equality looks only at key. Two null keys count as equal.
        if (!(other instanceof KeyedBase)) {
            return false;
        }
        DomainSpec otherKey = ((KeyedBase) other).key;
        DomainSpec myKey = key;
        if (myKey == null) {
            return otherKey == null;
        }
        return myKey.equals(otherKey);
    }

    @Override
    public int hashCode() {
        // A false flag contributes 1 and a true flag 0, XORed with the key's hash.
        int baseHash = !flag ? 1 : 0;
        DomainSpec myKey = key;
        if (myKey != null) {
            return baseHash ^ myKey.hashCode();
        }
        return baseHash;
    }
}
