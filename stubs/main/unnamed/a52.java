package unnamed;

/** Stand-in for CameraX's Preview.SurfaceProvider, as ProfileStore (the PreviewView role) implements it. */
public interface a52 {
    /** onSurfaceRequested. */
    void c(bw2 request);
}
