// Stand-in for Compose's EnterExitState (not served here).
package unnamed;

public enum EnterExitPhase {
    PreEnter, Visible, PostExit
}
