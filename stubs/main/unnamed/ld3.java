package unnamed;

/** Stand-in for BouncyCastle's X25519PrivateKeyParameters: the raw 32-byte private key handed to ProfileStore's agreement. */
public final class ld3 implements wv {
    public final byte[] c;

    public ld3(byte[] key) {
        this.c = key.clone();
    }
}
