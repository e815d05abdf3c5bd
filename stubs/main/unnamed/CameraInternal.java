// Stand-in for CameraX's CameraInternal, as ProfileStore's PreviewView role reads it.
package unnamed;

import android.graphics.Rect;

import java.util.concurrent.Executor;

public interface CameraInternal {
    /** getCameraInfoInternal. */
    Object getCameraInfoInternal();

    /** getCameraControlInternal. */
    Control getCameraControlInternal();

    /** getCameraState: the observable camera state. */
    StateObservable getCameraState();

    /** CameraControlInternal. */
    interface Control {
        /** getSensorRect. */
        Rect getSensorRect();
    }

    /** Observable<CameraInternal.State>. */
    interface StateObservable {
        /** addObserver. */
        void addObserver(Executor executor, ValueObserver observer);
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
