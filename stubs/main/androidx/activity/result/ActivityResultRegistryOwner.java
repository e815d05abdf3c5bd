// Stand-in for AndroidX activity's ActivityResultRegistryOwner (Google's repository is not served here).
package androidx.activity.result;

public interface ActivityResultRegistryOwner {
    ActivityResultRegistry getActivityResultRegistry();
}
