// Stand-in for Compose's LocalContext (not served here).
package unnamed;

public final class AndroidLocals {
    public static final LocalKey CONTEXT = Locals.CONTEXT;
}
