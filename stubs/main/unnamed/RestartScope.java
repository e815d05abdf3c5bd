// Stand-in for Compose's restart scope (ScopeUpdateScope; not served here).
package unnamed;

/** Holds the block that would recompose one function alone; the stand-in always recomposes from the root. */
public final class RestartScope {
    public Object block;
}
