// Stand-in for CameraX's PreviewView: the view that shows a camera preview through a SurfaceView or TextureView.
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

public class PreviewView extends FrameLayout {
    public ImplementationMode b = ImplementationMode.PERFORMANCE;
    public PreviewViewImplementation c;
    /** The screen-flash overlay. */
    public final View d;
    public final PreviewTransformation e = new PreviewTransformation();
    /** The preview stream state. */
    public final AtomicReference<StreamState> q = new AtomicReference<>(StreamState.IDLE);
    /** The active PreviewStreamStateObserver. */
    public final AtomicReference<PreviewStreamStateObserver> s = new AtomicReference<>();
    public final MeteringPointFactory x = new MeteringPointFactory();
    /** The camera info of the current request. */
    public Object y;

    public PreviewView(Context context) {
        super(context);
        this.d = new View(context);
    }

    /** shouldUseTextureView: a TextureView on old devices and in COMPATIBLE mode. */
    public static boolean b(SurfaceRequest request, ImplementationMode mode) {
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
