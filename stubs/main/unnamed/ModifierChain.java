// Stand-in for Compose's Modifier (not served here).
package unnamed;

/** A modifier element or a chain of them; only the click element matters to the headless tree. */
public interface ModifierChain {
    default ModifierChain then(ModifierChain other) {
        if (other == null || other == ModifierFactory.EMPTY) {
            return this;
        }
        return this == ModifierFactory.EMPTY ? other : new Chain(this, other);
    }

    /** The last element of the given type in the chain, or null. */
    default <T> T find(Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : null;
    }

    final class Chain implements ModifierChain {
        final ModifierChain outer;
        final ModifierChain inner;

        Chain(ModifierChain outer, ModifierChain inner) {
            this.outer = outer;
            this.inner = inner;
        }

        @Override
        public <T> T find(Class<T> type) {
            T found = inner.find(type);
            return found != null ? found : outer.find(type);
        }
    }
}
