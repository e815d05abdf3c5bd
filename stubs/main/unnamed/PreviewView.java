// Stand-in for CameraX's PreviewView: the view that shows a camera preview through a SurfaceView or TextureView.
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

public class PreviewView extends FrameLayout {
    public ImplementationMode implementationMode = ImplementationMode.PERFORMANCE;
    public PreviewViewImplementation implementation;
    /** The screen-flash overlay. */
    public final View screenFlashView;
    public final PreviewTransformation previewTransform = new PreviewTransformation();
    /** The preview stream state. */
    public final AtomicReference<StreamState> streamState = new AtomicReference<>(StreamState.IDLE);
    /** The active PreviewStreamStateObserver. */
    public final AtomicReference<PreviewStreamStateObserver> activeStreamStateObserver = new AtomicReference<>();
    public final MeteringPointFactory meteringPointFactory = new MeteringPointFactory();
    /** The camera info of the current request. */
    public Object cameraInfo;

    public PreviewView(Context context) {
        super(context);
        this.screenFlashView = new View(context);
    }

    /** shouldUseTextureView: a TextureView on old devices and in COMPATIBLE mode. */
    public static boolean shouldUseTextureView(SurfaceRequest request, ImplementationMode mode) {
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
