// Stand-in for Compose foundation's HandleState (not served here).
package unnamed;

public enum HandleState {
    None, Selection, Cursor
}
