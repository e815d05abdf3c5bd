// Stand-in for CameraX's CameraInternal, as ProfileStore's PreviewView role reads it.
package unnamed;

import android.graphics.Rect;

import java.util.concurrent.Executor;

public interface CameraInternal {
    /** getCameraInfoInternal. */
    Object i();

    /** getCameraControlInternal. */
    Control l();

    /** getCameraState: the observable camera state. */
    StateObservable k();

    /** CameraControlInternal. */
    interface Control {
        /** getSensorRect. */
        Rect d();
    }

    /** Observable<CameraInternal.State>. */
    interface StateObservable {
        /** addObserver. */
        void a(Executor executor, ValueObserver observer);
    }

    /** CameraInternal.State. */
    enum State {
        PENDING_OPEN,
        OPENING,
        OPEN,
        CONFIGURED,
        CLOSING,
        CLOSED,
        RELEASING,
        RELEASED
    }
}
