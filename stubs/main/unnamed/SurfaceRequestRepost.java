// Stand-in for the CameraX PreviewView lambda (kind 21) that re-posts a surface request to the main thread.
package unnamed;

public final class SurfaceRequestRepost implements Runnable {
    private final ProfileStore view;
    private final SurfaceRequest request;
    private final byte kind;

    public SurfaceRequestRepost(ProfileStore view, SurfaceRequest request, byte kind) {
        this.view = view;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.onSurfaceRequested(request);
    }
}
