package unnamed;

/** Stand-in for BouncyCastle's RawAgreement, as ProfileStore (kinds 19 and other) implements it. */
public interface f53 {
    /** Takes the private key (init). */
    void init(wv privateKey);

    /** The size in bytes of the agreed value (getAgreementSize). */
    int f();

    /** Writes the agreed value with the peer's public key at out + offset (calculateAgreement). */
    void e(wv publicKey, byte[] out, int offset);
}
