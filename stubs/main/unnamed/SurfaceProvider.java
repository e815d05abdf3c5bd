// Stand-in for CameraX's Preview.SurfaceProvider, as ProfileStore (the PreviewView role) implements it.
package unnamed;

public interface SurfaceProvider {
    /** onSurfaceRequested. */
    void onSurfaceRequested(SurfaceRequest request);
}
