package unnamed;

/**
 * Stand-in for BouncyCastle's CryptoServicesConstraints, as ProfileStore's agreement checks them: the
 * default constraints object, which allows every service.
 */
public final class k40 {
}
