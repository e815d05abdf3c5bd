package unnamed;

import kotlin.jvm.functions.Function0;

/** The dialog of a tapped company resource: its SMB file browser. */
public final class InfoDialogs {
    private InfoDialogs() {
    }

    public static void show(VpnResource resource, Function0 onClose, Composer composer, int changed) {
        FileBrowserKt.Container(resource, onClose, composer, changed);
    }
}
