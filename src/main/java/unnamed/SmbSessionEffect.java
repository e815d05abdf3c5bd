package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Keeps the file browser's SMB session open while the browser shows it: a replaced session, or the browser
 * leaving the screen, closes the old one (on a background thread: closing talks to the server).
 */
public final class SmbSessionEffect implements RememberObserver {
    private final SmbSession session;

    private SmbSessionEffect(SmbSession session) {
        this.session = session;
    }

    public static void remember(Object session, Function1 setter, Composer composer) {
        Object slot = composer.rememberedValue();
        if (!(slot instanceof SmbSessionEffect) || ((SmbSessionEffect) slot).session != session) {
            composer.updateRememberedValue(new SmbSessionEffect((SmbSession) session));
        }
    }

    @Override
    public void onRemembered() {
    }

    @Override
    public void onForgotten() {
        if (session != null) {
            new Thread(session::close).start();
        }
    }
}
