// Stand-in for CameraX's ImageAnalysis (Google's repository is not served here): frames reach the analyzer set here.
package unnamed;

/** The camera's image analysis: the analyzer of the screen that shows the camera gets each frame's luminance. */
public final class CameraFrames {
    public interface Analyzer {
        void analyze(byte[] luminance, int width, int height);
    }

    /** The analyzer of the camera preview on screen, or null when none is shown. */
    public static volatile Analyzer analyzer;

    private CameraFrames() {
    }
}
