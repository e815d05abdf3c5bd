// Stand-in for Compose runtime's StateObject (not served here).
package unnamed;

public interface TrackedState {
}
