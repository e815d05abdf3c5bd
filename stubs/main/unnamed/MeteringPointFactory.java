// Stand-in for CameraX's PreviewViewMeteringPointFactory: b is the camera sensor rect, written under this object's lock.
package unnamed;

import android.graphics.Rect;

public final class MeteringPointFactory {
    public Rect b;
}
