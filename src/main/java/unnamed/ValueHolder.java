package unnamed;

/**
 * Holds one StoredValue. The reference is final and cannot be reassigned.
 */
public final class ValueHolder {
    public final StoredValue value;

    public ValueHolder(StoredValue value) {
        this.value = value;
    }
}
