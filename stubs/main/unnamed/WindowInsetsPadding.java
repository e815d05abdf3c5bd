// Stand-in for Compose's windowInsetsPadding element (not served here): nothing is measured, so it only records the insets.
package unnamed;

public final class WindowInsetsPadding implements ModifierChain {
    /** WindowInsets.ime. */
    public static final String IME = "ime";

    public final String insets;

    public WindowInsetsPadding(String insets) {
        this.insets = insets;
    }
}
