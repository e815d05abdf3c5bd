// Stand-in for CameraX's PreviewViewImplementation: shows a SurfaceRequest inside its PreviewView (l52).
package unnamed;

public abstract class m52 {
    public final l52 parent;
    public final f52 transformation;
    public bw2 request;
    public au surfaceNotInUseListener;

    protected m52(l52 parent, f52 transformation) {
        this.parent = parent;
        this.transformation = transformation;
    }

    /** onSurfaceRequested: takes the request, and the listener to tell when its surface is no longer used. */
    public void e(bw2 request, au listener) {
        this.request = request;
        this.surfaceNotInUseListener = listener;
    }
}
