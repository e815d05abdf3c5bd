package unnamed;

/**
 * Interface fields are implicitly public static final and are created once, in declaration order.
 */
public interface OidRegistry {
    OidValue primaryOid = new OidValue("1.2.410.200004.1.4");
    OidValue secondaryOid = new OidValue("1.2.410.200004.1.7");
    OidValue extensionOid = createExtensionOid();

    static OidValue createExtensionOid() {
        new OidValue("1.2.410.200004.1.15");
        return new OidValue("1.2.410.200004.7.1.1.1");
    }

    /**
     * computeLoaded always returns true.
     */
    boolean loaded = computeLoaded();

    static boolean computeLoaded() {
        new OidValue("1.2.840.113549.1.9.16.0.24");
        return true;
    }
}
