// Stand-in for Compose's PasswordVisualTransformation (not served here).
package unnamed;

public final class PasswordTransformation {
    public final char mask;

    public PasswordTransformation() {
        this.mask = '\u2022';
    }

    /** The text as shown: one mask character per character. */
    public String filter(String text) {
        char[] shown = new char[text.length()];
        java.util.Arrays.fill(shown, mask);
        return new String(shown);
    }
}
