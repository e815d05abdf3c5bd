package unnamed;

/** Stand-in for BouncyCastle's X448PrivateKeyParameters: the raw 56-byte private key handed to ProfileStore's agreement. */
public final class nd3 implements wv {
    public final byte[] c;

    public nd3(byte[] key) {
        this.c = key.clone();
    }
}
