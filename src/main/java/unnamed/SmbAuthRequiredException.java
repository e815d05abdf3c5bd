package unnamed;

/**
 * The SMB server refused the session's account for a folder: the file browser shows its login form.
 */
public final class SmbAuthRequiredException extends RuntimeException {
    public SmbAuthRequiredException() {
        super("SMB login required");
    }
}
