// Stand-in for CameraX's PreviewView: the view that shows a camera preview through a SurfaceView or TextureView.
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

public class l52 extends FrameLayout {
    public i52 b = i52.PERFORMANCE;
    public m52 c;
    /** The screen-flash overlay. */
    public final View d;
    public final f52 e = new f52();
    /** The preview stream state. */
    public final AtomicReference<StreamState> q = new AtomicReference<>(StreamState.IDLE);
    /** The active oy1. */
    public final AtomicReference<oy1> s = new AtomicReference<>();
    public final n52 x = new n52();
    /** The camera info of the current request. */
    public Object y;

    public l52(Context context) {
        super(context);
        this.d = new View(context);
    }

    /** shouldUseTextureView: a TextureView on old devices and in COMPATIBLE mode. */
    public static boolean b(bw2 request, i52 mode) {
        if (Build.VERSION.SDK_INT <= 24) {
            return true;
        }
        switch (mode) {
            case COMPATIBLE:
                return true;
            case PERFORMANCE:
                return false;
            default:
                throw new IllegalArgumentException("Invalid implementation mode: " + mode);
        }
    }
}
