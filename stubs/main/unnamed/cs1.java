// Stand-in for CameraX's Observable.Observer (ProfileStore's consumer adapter, and oy1).
package unnamed;

public interface cs1 {
    /** onNewData. */
    void d(Object value);

    void onError(Throwable error);
}
