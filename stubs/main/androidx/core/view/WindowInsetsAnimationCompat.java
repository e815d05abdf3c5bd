// Stand-in for AndroidX core's WindowInsetsAnimationCompat (Google's repository is not served here).
package androidx.core.view;

import androidx.core.graphics.Insets;

import java.util.List;

public final class WindowInsetsAnimationCompat {
    private final int typeMask;
    private final long durationMillis;
    private float fraction;

    public WindowInsetsAnimationCompat(int typeMask, android.view.animation.Interpolator interpolator, long durationMillis) {
        // The interpolator is dropped, unlike AndroidX, which keeps it for getInterpolator and
        // getInterpolatedFraction.
        this.typeMask = typeMask;
        this.durationMillis = durationMillis;
    }

    public int getTypeMask() {
        return typeMask;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    public static final class BoundsCompat {
        private final Insets lowerBound;
        private final Insets upperBound;

        public BoundsCompat(Insets lowerBound, Insets upperBound) {
            this.lowerBound = lowerBound;
            this.upperBound = upperBound;
        }

        public Insets getLowerBound() {
            return lowerBound;
        }

        public Insets getUpperBound() {
            return upperBound;
        }
    }

    public abstract static class Callback {
        public static final int DISPATCH_MODE_STOP = 0;
        public static final int DISPATCH_MODE_CONTINUE_ON_SUBTREE = 1;

        private final int dispatchMode;

        public Callback(int dispatchMode) {
            this.dispatchMode = dispatchMode;
        }

        public final int getDispatchMode() {
            return dispatchMode;
        }

        public void onPrepare(WindowInsetsAnimationCompat animation) {
        }

        public BoundsCompat onStart(WindowInsetsAnimationCompat animation, BoundsCompat bounds) {
            return bounds;
        }

        public abstract WindowInsetsCompat onProgress(WindowInsetsCompat insets,
                List<WindowInsetsAnimationCompat> runningAnimations);

        public void onEnd(WindowInsetsAnimationCompat animation) {
        }
    }
}
