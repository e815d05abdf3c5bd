package unnamed;

/**
 * A value paired with an enabled flag, both fixed at construction.
 */
public final class ValueHolder implements StateValueHolder {
    public final Object value;
    public final boolean enabled;

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    public ValueHolder(Object object, boolean bl) {
        this.value = object;
        this.enabled = bl;
    }
}
