package unnamed;

/** Stand-in for ZXing's ReedSolomonException: the received word cannot be corrected. */
public final class ba2 extends Exception {
    public ba2(String message) {
        super(message);
    }
}
