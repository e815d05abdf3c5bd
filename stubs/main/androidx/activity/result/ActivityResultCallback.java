// Stand-in for AndroidX activity's ActivityResultCallback (Google's repository is not served here).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
