// Stand-in for Compose's Modifier.semantics (not served here): the block fills in the element's properties.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class Semantics {
    private Semantics() {
    }

    /** The semantics properties the blocks here set. */
    public static final class Element implements ModifierChain {
        public String paneTitle;
    }

    public static ModifierChain semantics(ModifierChain modifier, Function1 block) {
        Element element = new Element();
        block.invoke(element);
        return modifier.then(element);
    }
}
