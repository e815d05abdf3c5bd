// Stand-in for Compose's CompositionLocal (not served here).
package unnamed;

public final class LocalKey {
    public final Object defaultValue;

    public LocalKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The value in the running pass (Kotlin's `.current`). */
    public Object getCurrent() {
        return Composer.current.consume(this);
    }
}
