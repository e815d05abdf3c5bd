// Stand-in for activity-compose's ManagedActivityResultLauncher (Google's repository is not served here).
package unnamed;

/** Launches through the holder's current registration. */
public final class LauncherWrapper {
    private final ResultHolder holder;

    public LauncherWrapper(ResultHolder holder) {
        this.holder = holder;
    }

    public void launch(Object input) {
        if (holder.launcher == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
        holder.launcher.launch(input);
    }
}
