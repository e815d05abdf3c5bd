// Stand-in for Compose's size modifiers (not served here); sizes are not measured headless.
package unnamed;

public final class Sizes {
    public static final FillModifier FILL_MAX_SIZE = new FillModifier();

    /** A part of the width is kept (a progress bar's fill); the full width is the default. */
    public static ModifierChain fillMaxWidth(ModifierChain modifier, float fraction) {
        return fraction < 1.0F ? modifier.then(new WidthFraction(fraction)) : modifier;
    }

    public static final class WidthFraction implements ModifierChain {
        public final float fraction;

        WidthFraction(float fraction) {
            this.fraction = fraction;
        }
    }

    public static ModifierChain height(ModifierChain modifier, float dp) {
        return modifier;
    }

    public static ModifierChain heightIn(ModifierChain modifier, float min, float max) {
        return modifier;
    }

    public static ModifierChain size(ModifierChain modifier, float dp) {
        return modifier;
    }

    public static ModifierChain width(float dp) {
        return ModifierFactory.EMPTY;
    }

    /** sizeIn(minWidth, minHeight, maxWidth, maxHeight); NaN leaves a bound unspecified. */
    public static ModifierChain sizeIn(ModifierChain modifier, float minWidth, float minHeight, float maxWidth, float maxHeight) {
        return modifier;
    }
}
