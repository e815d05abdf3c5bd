// Stand-in for CameraX's PreviewStreamStateObserver: follows the camera state into the preview's stream state (IDLE while the camera is closing or closed, STREAMING once it is open).
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class PreviewStreamStateObserver implements ValueObserver {
    public final Object cameraInfo;
    public final AtomicReference<StreamState> streamState;
    public final PreviewViewImplementation implementation;

    public PreviewStreamStateObserver(Object cameraInfo, AtomicReference<StreamState> streamState, PreviewViewImplementation implementation) {
        this.cameraInfo = cameraInfo;
        this.streamState = streamState;
        this.implementation = implementation;
    }

    @Override
    public void onNewData(Object value) {
        switch ((CameraInternal.State) value) {
            case CLOSING:
            case CLOSED:
            case RELEASING:
            case RELEASED:
                streamState.set(StreamState.IDLE);
                break;
            case OPEN:
                streamState.set(StreamState.STREAMING);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Throwable error) {
        CameraLogger.e("StreamStateObserver", "Camera state error", error);
    }
}
