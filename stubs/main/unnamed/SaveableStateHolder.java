// Stand-in for Compose's SaveableStateHolder (not served here): shows content under a key.
package unnamed;

public interface SaveableStateHolder {
    void render(Object key, ComposableBlock content, Composer composer, int changed);
}
