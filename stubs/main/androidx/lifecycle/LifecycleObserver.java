// Stand-in for AndroidX lifecycle's LifecycleObserver marker (Google's repository is not served here).
package androidx.lifecycle;

public interface LifecycleObserver {
}
