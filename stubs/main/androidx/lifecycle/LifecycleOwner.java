// Stand-in for AndroidX lifecycle's LifecycleOwner (Google's repository is not served here).
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
