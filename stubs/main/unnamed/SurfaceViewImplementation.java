// Stand-in for CameraX's SurfaceViewImplementation.
package unnamed;

public final class SurfaceViewImplementation extends PreviewViewImplementation {
    /**
     * Declares no SurfaceView of its own, unlike CameraX's class, which creates and holds one for
     * the preview.
     */
    public SurfaceViewImplementation(PreviewView parent, PreviewTransformation transformation) {
        super(parent, transformation);
    }
}
