// Stand-in for activity-compose's ActivityResultLauncherHolder (Google's repository is not served here).
package unnamed;

import androidx.activity.result.ActivityResultLauncher;

/** The launcher that rememberLauncherForActivityResult registered; null until then. */
public final class ResultHolder {
    public ActivityResultLauncher launcher;
}
