// Stand-in for Compose material-icons (not served here): the icons the screens show, by name (nothing draws them).
package unnamed;

public final class MaterialIcons {
    /** AutoMirrored.Outlined.ArrowBack, built by FileBrowserKt on first use. */
    public static VectorIcon arrowBack;
    /** Outlined.Logout, built by FileBrowserKt on first use. */
    public static VectorIcon logout;

    private static VectorIcon close;
    private static VectorIcon sync;

    private MaterialIcons() {
    }

    private static VectorIcon named(String name, boolean autoMirror) {
        return new VectorBuilder(name, 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, autoMirror, 96).build();
    }

    /** Icons.Filled.Close. */
    public static VectorIcon close() {
        if (close == null) {
            close = named("Filled.Close", false);
        }
        return close;
    }

    /** Icons.Outlined.Sync. */
    public static VectorIcon sync() {
        if (sync == null) {
            sync = named("Outlined.Sync", false);
        }
        return sync;
    }
}
