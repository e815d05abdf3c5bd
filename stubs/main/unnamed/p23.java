// Stand-in for CameraX's TextureViewImplementation: i is whether its surface was released, k the pending frame-update future.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class p23 extends m52 {
    public boolean i;
    public AtomicReference k;

    public p23(l52 parent, f52 transformation) {
        super(parent, transformation);
    }
}
