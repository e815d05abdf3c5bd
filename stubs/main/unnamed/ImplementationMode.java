// Stand-in for CameraX's PreviewView.ImplementationMode: a SurfaceView (PERFORMANCE) or a TextureView (COMPATIBLE).
package unnamed;

public enum ImplementationMode {
    PERFORMANCE,
    COMPATIBLE
}
