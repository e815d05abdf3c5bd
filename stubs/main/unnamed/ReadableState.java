// Stand-in for Compose's State (not served here).
package unnamed;

public interface ReadableState {
    Object getValue();
}
