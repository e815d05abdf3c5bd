// Stand-in for AndroidX lifecycle's LifecycleEventObserver (Google's repository is not served here).
package androidx.lifecycle;

public interface LifecycleEventObserver extends LifecycleObserver {
    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
