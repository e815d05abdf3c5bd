package unnamed;

/** Stand-in for BouncyCastle's X25519PublicKeyParameters: the raw 32-byte public key handed to ProfileStore's agreement. */
public final class md3 implements wv {
    public final byte[] c;

    public md3(byte[] key) {
        this.c = key.clone();
    }
}
