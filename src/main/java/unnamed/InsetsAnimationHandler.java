/*
 * Tracks IME insets for an owner through both plain insets dispatch and insets animations.
 * onApplyWindowInsets records the latest insets and pushes them straight to the owner unless an
 * animation is in progress. onPrepare, onStart and onEnd move two flags through an animation's
 * phases, onProgress applies each frame, and run finishes the work when preparing is still set by
 * the time a posted run executes. Attaching the view requests a fresh insets pass.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class InsetsAnimationHandler
extends WindowInsetsAnimationCompat.Callback
implements Runnable,
OnApplyWindowInsetsListener,
View.OnAttachStateChangeListener {
    public final InsetsOwner owner;
    public boolean preparing;
    public boolean finishing;
    public WindowInsetsCompat lastInsets;

    public InsetsAnimationHandler(InsetsOwner insetsOwner) {
        // Dispatch mode is 1 (continue on subtree) when the owner does not consume insets, and 0
        // (stop) when it does.
        super(insetsOwner.consumesInsets ^ true ? 1 : 0);
        this.owner = insetsOwner;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        this.lastInsets = windowInsetsCompat;
        StateHolder stateHolder = this.owner.state;
        // Type mask 8 is WindowInsetsCompat.Type.ime(); state is updated on every pass, even
        // during an animation.
        stateHolder.set(MutableStateFactory.toInsetsValue(windowInsetsCompat.getInsets(8)));
        if (this.preparing) {
            // Only on API 30, a pass that arrives before onStart posts run, which applies these
            // insets if the animation has still not started.
            if (Build.VERSION.SDK_INT == 30) {
                view.post(this);
            }
        } else if (!this.finishing) {
            InsetsOwner insetsOwner = this.owner;
            insetsOwner.stateHolder.set(MutableStateFactory.toInsetsValue(windowInsetsCompat.getInsets(8)));
            InsetsOwner.apply(insetsOwner, windowInsetsCompat);
        }
        // A consuming owner returns CONSUMED, so children see no insets.
        if (this.owner.consumesInsets) {
            return WindowInsetsCompat.CONSUMED;
        }
        return windowInsetsCompat;
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat windowInsetsCompat, List runningAnimations) {
        InsetsOwner insetsOwner = this.owner;
        InsetsOwner.apply(insetsOwner, windowInsetsCompat);
        if (insetsOwner.consumesInsets) {
            return WindowInsetsCompat.CONSUMED;
        }
        return windowInsetsCompat;
    }

    @Override
    public final void onPrepare(WindowInsetsAnimationCompat insetsAnimation) {
        this.preparing = true;
        // finishing stays set through onStart until onEnd, which keeps direct application in
        // onApplyWindowInsets off for the whole animation.
        this.finishing = true;
    }

    @Override
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat insetsAnimation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
        this.preparing = false;
        return bounds;
    }

    @Override
    public final void onEnd(WindowInsetsAnimationCompat insetsAnimation) {
        this.preparing = false;
        this.finishing = false;
        WindowInsetsCompat windowInsetsCompat = this.lastInsets;
        // A zero-duration animation does not reapply. Otherwise the last recorded insets become
        // the final state in both holders.
        if (insetsAnimation.getDurationMillis() > 0L && windowInsetsCompat != null) {
            InsetsOwner insetsOwner = this.owner;
            insetsOwner.stateHolder.set(MutableStateFactory.toInsetsValue(windowInsetsCompat.getInsets(8)));
            insetsOwner.state.set(MutableStateFactory.toInsetsValue(windowInsetsCompat.getInsets(8)));
            InsetsOwner.apply(insetsOwner, windowInsetsCompat);
        }
        this.lastInsets = null;
    }

    @Override
    public final void run() {
        if (this.preparing) {
            this.preparing = false;
            this.finishing = false;
            WindowInsetsCompat windowInsetsCompat = this.lastInsets;
            if (windowInsetsCompat != null) {
                InsetsOwner insetsOwner = this.owner;
                StateHolder stateHolder = insetsOwner.stateHolder;
                stateHolder.set(MutableStateFactory.toInsetsValue(windowInsetsCompat.getInsets(8)));
                InsetsOwner.apply(this.owner, windowInsetsCompat);
                this.lastInsets = null;
            }
        }
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        view.requestApplyInsets();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
