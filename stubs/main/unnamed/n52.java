package unnamed;

import android.graphics.Rect;

/** Stand-in for CameraX's PreviewViewMeteringPointFactory: b is the camera sensor rect, written under this object's lock. */
public final class n52 {
    public Rect b;
}
