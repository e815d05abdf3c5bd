package unnamed;

/** Stand-in for BouncyCastle's X448PublicKeyParameters: the raw 56-byte public key handed to ProfileStore's agreement. */
public final class od3 implements wv {
    public final byte[] c;

    public od3(byte[] key) {
        this.c = key.clone();
    }
}
