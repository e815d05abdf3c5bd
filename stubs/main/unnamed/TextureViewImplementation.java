// Stand-in for CameraX's TextureViewImplementation: i is whether its surface was released, k the pending frame-update future.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class TextureViewImplementation extends PreviewViewImplementation {
    public boolean i;
    public AtomicReference k;

    public TextureViewImplementation(PreviewView parent, PreviewTransformation transformation) {
        super(parent, transformation);
    }
}
