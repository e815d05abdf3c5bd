// Stand-in for the host composable ScreenContentLambda replays (its source is not in the first commit).
package unnamed;

public final class HostLayout {
    private HostLayout() {
    }

    /** Shows content; holder, state and padding only place it, and nothing is measured. */
    public static void host(Object holder, Object hostState, Object hostPadding, ComposableBlock content, Composer composer,
            int changed) {
        content.invoke(composer, 0);
    }
}
