// Stand-in for CameraX's TextureViewImplementation: surfaceReleased is whether its surface was released, pendingFrameUpdate the pending frame-update future.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class TextureViewImplementation extends PreviewViewImplementation {
    public boolean surfaceReleased;
    public AtomicReference pendingFrameUpdate;

    public TextureViewImplementation(PreviewView parent, PreviewTransformation transformation) {
        super(parent, transformation);
    }
}
