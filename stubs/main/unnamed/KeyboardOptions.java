// Stand-in for Compose's KeyboardOptions (not served here).
package unnamed;

public final class KeyboardOptions {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PASSWORD = 7;

    public final int keyboardType;

    /**
     * The specialised constructor whose mask marks every parameter but keyboardType as defaulted
     * (123 = KeyboardOptions(keyboardType = KeyboardType.Password): bit 4, keyboardType, is clear).
     */
    public KeyboardOptions(int defaultsMask) {
        this.keyboardType = (defaultsMask & 4) == 0 ? TYPE_PASSWORD : TYPE_TEXT;
    }
}
