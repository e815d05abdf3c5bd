// Stand-in for two CameraX PreviewView lambdas: with a camera and a request, the request's transformation info listener; with an oy1 and a camera, the listener told when the surface is no longer in use.
package unnamed;

public final class au {
    public final ProfileStore view;
    public final ks camera;
    public final bw2 request;
    public final oy1 streamObserver;

    public au(ProfileStore view, ks camera, bw2 request) {
        this.view = view;
        this.camera = camera;
        this.request = request;
        this.streamObserver = null;
    }

    public au(ProfileStore view, oy1 streamObserver, ks camera) {
        this.view = view;
        this.camera = camera;
        this.request = null;
        this.streamObserver = streamObserver;
    }
}
