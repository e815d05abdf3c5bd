// Stand-in for CameraX's Observable.Observer (ProfileStore's consumer adapter, and PreviewStreamStateObserver).
package unnamed;

public interface ValueObserver {
    /** onNewData. */
    void onNewData(Object value);

    void onError(Throwable error);
}
