// Stand-in for Compose's Saver (not served here): nothing outlives the activity headless, so nothing is saved.
package unnamed;

public final class StateSaver {
}
