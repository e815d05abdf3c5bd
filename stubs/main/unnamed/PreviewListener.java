// Stand-in for two CameraX PreviewView lambdas: with a camera and a request, the request's transformation info listener; with a PreviewStreamStateObserver and a camera, the listener told when the surface is no longer in use.
package unnamed;

public final class PreviewListener {
    public final ProfileStore view;
    public final CameraInternal camera;
    public final SurfaceRequest request;
    public final PreviewStreamStateObserver streamObserver;

    public PreviewListener(ProfileStore view, CameraInternal camera, SurfaceRequest request) {
        this.view = view;
        this.camera = camera;
        this.request = request;
        this.streamObserver = null;
    }

    public PreviewListener(ProfileStore view, PreviewStreamStateObserver streamObserver, CameraInternal camera) {
        this.view = view;
        this.camera = camera;
        this.request = null;
        this.streamObserver = streamObserver;
    }
}
