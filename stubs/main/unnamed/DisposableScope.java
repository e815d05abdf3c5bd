// Stand-in for Compose's DisposableEffectScope (not served here).
package unnamed;

public final class DisposableScope {
    public static final DisposableScope INSTANCE = new DisposableScope();
}
