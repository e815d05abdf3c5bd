// Stand-in for CameraX's SurfaceRequest: a camera's request for a surface to draw the preview on.
package unnamed;

import java.util.concurrent.Executor;

public final class bw2 {
    /** getCamera. */
    public final ks d;
    public Executor transformationExecutor;
    public au transformationListener;

    public bw2(ks camera) {
        this.d = camera;
    }

    /** setTransformationInfoListener. */
    public void b(Executor executor, au listener) {
        this.transformationExecutor = executor;
        this.transformationListener = listener;
    }
}
