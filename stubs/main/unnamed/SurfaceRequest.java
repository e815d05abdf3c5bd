// Stand-in for CameraX's SurfaceRequest: a camera's request for a surface to draw the preview on.
package unnamed;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    /** getCamera. */
    public final CameraInternal d;
    public Executor transformationExecutor;
    public PreviewListener transformationListener;

    public SurfaceRequest(CameraInternal camera) {
        this.d = camera;
    }

    /** setTransformationInfoListener. */
    public void b(Executor executor, PreviewListener listener) {
        this.transformationExecutor = executor;
        this.transformationListener = listener;
    }
}
