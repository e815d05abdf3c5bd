// Stand-in for Compose's clickable element (not served here).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ClickModifier implements ModifierChain {
    public final Object onClick;
    public final boolean enabled;

    public ClickModifier(Object onClick, boolean enabled) {
        this.onClick = onClick;
        this.enabled = enabled;
    }

    /**
     * Runs onClick whatever enabled is, while a disabled Compose clickable ignores clicks.
     */
    public void perform() {
        ((Function0) onClick).invoke();
    }
}
