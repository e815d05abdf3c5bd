// Stand-in for CameraX's PreviewViewMeteringPointFactory: sensorRect is the camera sensor rect, written under this object's lock.
package unnamed;

import android.graphics.Rect;

public final class MeteringPointFactory {
    public Rect sensorRect;
}
