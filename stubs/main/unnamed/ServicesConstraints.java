// Stand-in for BouncyCastle's CryptoServicesConstraints, as ProfileStore's agreement checks them: the default constraints object, which allows every service.
package unnamed;

public final class ServicesConstraints {
}
