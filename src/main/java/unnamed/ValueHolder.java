package unnamed;

/**
 * Holds one StoredValue. The reference is final and cannot be reassigned.
 * A value paired with an enabled flag, both fixed at construction.
 */
public class ValueHolder implements StateValueHolder {
    public final Object value;
    public final boolean enabled;

    public ValueHolder(StoredValue value) {
        this.value = value;
        this.enabled = false;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    public ValueHolder(Object value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }
}
