// Stand-in for Compose's DisposableEffectResult (not served here).
package unnamed;

public interface DisposableResult {
    void dispose();
}
