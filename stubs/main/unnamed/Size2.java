// Stand-in for Compose's Density (not served here).
package unnamed;

public interface Size2 {
}
