// Stand-in for CameraX's SurfaceRequest: a camera's request for a surface to draw the preview on.
package unnamed;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    /** getCamera. */
    public final CameraInternal camera;
    public Executor transformationExecutor;
    public PreviewListener transformationListener;

    public SurfaceRequest(CameraInternal camera) {
        this.camera = camera;
    }

    /** setTransformationInfoListener. */
    public void setTransformationInfoListener(Executor executor, PreviewListener listener) {
        this.transformationExecutor = executor;
        this.transformationListener = listener;
    }
}
