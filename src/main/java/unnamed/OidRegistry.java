/*
 * Exposes ASN.1 object identifiers as interface constants, which are built from dotted strings
 * when the interface is initialized.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidRegistry {
    ASN1ObjectIdentifier primaryOid = new ASN1ObjectIdentifier("1.2.410.200004.1.4");
    ASN1ObjectIdentifier secondaryOid = new ASN1ObjectIdentifier("1.2.410.200004.1.7");
    ASN1ObjectIdentifier extensionOid = createExtensionOid();

    static ASN1ObjectIdentifier createExtensionOid() {
        new ASN1ObjectIdentifier("1.2.410.200004.1.15");
        return new ASN1ObjectIdentifier("1.2.410.200004.7.1.1.1");
    }

    /**
     * computeLoaded always returns true, so this flag is true once the interface has been
     * initialized.
     */
    boolean loaded = computeLoaded();

    static boolean computeLoaded() {
        new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.0.24");
        return true;
    }
}
