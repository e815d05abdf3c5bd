// Stand-in for activity-compose's LocalActivityResultRegistryOwner (not served here).
package unnamed;

public final class ResultLocals {
    /** Not provided: the screens then find the owner through the context chain. */
    public static final LocalKey REGISTRY_OWNER = new LocalKey(null);
}
