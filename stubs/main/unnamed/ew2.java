// Stand-in for CameraX's SurfaceViewImplementation.
package unnamed;

public final class ew2 extends m52 {
    public ew2(l52 parent, f52 transformation) {
        super(parent, transformation);
    }
}
