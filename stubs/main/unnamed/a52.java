// Stand-in for CameraX's Preview.SurfaceProvider, as ProfileStore (the PreviewView role) implements it.
package unnamed;

public interface a52 {
    /** onSurfaceRequested. */
    void c(bw2 request);
}
