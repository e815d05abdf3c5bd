package unnamed;

public final class HashCodes {
    private HashCodes() {
    }

    /** One data-class hash step for a Boolean field: adds its hash, then multiplies for the next field. */
    public static int addBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
