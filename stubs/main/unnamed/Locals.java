// Stand-in for Compose's composition locals used by the screens (LocalContext, LocalConfiguration, the app palette, FontFamily.Monospace; not served here).
package unnamed;

public final class Locals {
    /** The app palette (AppColors); ConnectComponents.appSurface provides it. */
    public static final LocalKey COLORS = new LocalKey(null);
    /** The activity; UiHost provides it. */
    public static final LocalKey CONTEXT = new LocalKey(null);
    /** The activity's Configuration; UiHost provides it. */
    public static final LocalKey CONFIG = new LocalKey(null);
    public static final TypefaceRef MONO_FONT = new TypefaceRef("monospace");
}
