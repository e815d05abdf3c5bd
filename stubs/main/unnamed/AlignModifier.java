// Stand-in for Compose's BoxScope.align element (not served here): records the alignment, nothing is measured.
package unnamed;

public final class AlignModifier implements ModifierChain {
    public final Object alignment;

    private AlignModifier(Object alignment) {
        this.alignment = alignment;
    }

    /** Modifier.align(alignment) inside a Box. */
    public static ModifierChain align(ModifierChain modifier, Object alignment) {
        return modifier.then(new AlignModifier(alignment));
    }
}
