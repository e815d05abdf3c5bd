// Stand-in for Compose's DisposableEffectImpl (not served here).
package unnamed;

import kotlin.jvm.functions.Function1;

/** A DisposableEffect: runs effect when remembered and disposes its result when forgotten. */
public final class ScanLauncher implements RememberObserver {
    final Function1 effect;
    DisposableResult result;

    public ScanLauncher(Function1 effect) {
        this.effect = effect;
    }

    @Override
    public void onRemembered() {
        result = (DisposableResult) effect.invoke(DisposableScope.INSTANCE);
    }

    @Override
    public void onForgotten() {
        if (result != null) {
            result.dispose();
        }
        result = null;
    }
}
