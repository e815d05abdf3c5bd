// Stand-in for Compose foundation's WindowInsetsHolder (not served here): the window's inset values as state.
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsOwner {
    /** Whether the Compose view consumes the insets it is given. */
    public final boolean consumesInsets;
    /** The IME animation target. */
    public final StateHolder state = new StateHolder(Insets.NONE);
    /** The IME animation source. */
    public final StateHolder stateHolder = new StateHolder(Insets.NONE);
    public final StateHolder statusBars = new StateHolder(Insets.NONE);
    public final StateHolder navigationBars = new StateHolder(Insets.NONE);
    public final StateHolder ime = new StateHolder(Insets.NONE);

    public InsetsOwner(boolean consumesInsets) {
        this.consumesInsets = consumesInsets;
    }

    /** Updates every inset value from the window's insets. */
    public static void apply(InsetsOwner owner, WindowInsetsCompat insets) {
        owner.statusBars.set(MutableStateFactory.toInsetsValue(insets.getInsets(WindowInsetsCompat.Type.statusBars())));
        owner.navigationBars.set(MutableStateFactory.toInsetsValue(insets.getInsets(WindowInsetsCompat.Type.navigationBars())));
        owner.ime.set(MutableStateFactory.toInsetsValue(insets.getInsets(WindowInsetsCompat.Type.ime())));
    }
}
