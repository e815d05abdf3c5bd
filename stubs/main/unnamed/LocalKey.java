// Stand-in for Compose's CompositionLocal (not served here).
package unnamed;

public final class LocalKey<T> {
    public final T defaultValue;

    public LocalKey(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The value in the running pass (Kotlin's `.current`). */
    @SuppressWarnings("unchecked")
    public T getCurrent() {
        return (T) Composer.current.consume(this);
    }
}
