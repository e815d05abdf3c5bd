package unnamed;

/** Stand-in for BouncyCastle's CipherParameters: the marker type of the agreement's keys. */
public interface wv {
}
