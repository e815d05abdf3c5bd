// Stand-in for CameraX's PreviewViewImplementation: shows a SurfaceRequest inside its PreviewView.
package unnamed;

public abstract class PreviewViewImplementation {
    public final PreviewView parent;
    public final PreviewTransformation transformation;
    public SurfaceRequest request;
    public PreviewListener surfaceNotInUseListener;

    protected PreviewViewImplementation(PreviewView parent, PreviewTransformation transformation) {
        this.parent = parent;
        this.transformation = transformation;
    }

    /** onSurfaceRequested: takes the request, and the listener to tell when its surface is no longer used. */
    public void onSurfaceRequested(SurfaceRequest request, PreviewListener listener) {
        this.request = request;
        this.surfaceNotInUseListener = listener;
    }
}
