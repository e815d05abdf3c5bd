package unnamed;

/** The look of a speed line's value: the mono font the panel uses for its figures. */
public final class StatStyles {
    private StatStyles() {
    }

    public static Object defaults() {
        return Locals.MONO_FONT;
    }
}
