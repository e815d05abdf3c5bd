package unnamed;

import java.net.MalformedURLException;
import java.util.Set;

import jcifs.CIFSContext;
import jcifs.context.SingletonContext;
import jcifs.smb.NtStatus;
import jcifs.smb.NtlmPasswordAuthenticator;
import jcifs.smb.SmbFile;

/**
 * The signed-in SMB session of one company resource: the share root (the resource's "smb" URL,
 * smb://host[:port]/share/) opened with an account, or as guest when the account is null.
 */
public final class SmbSession {
    /** NT statuses that mean the account may not open the folder: the login form is shown for them. */
    public static final Set<Integer> AUTH_FAILURE_STATUSES = Set.of(NtStatus.NT_STATUS_ACCESS_DENIED,
            NtStatus.NT_STATUS_LOGON_FAILURE, NtStatus.NT_STATUS_WRONG_PASSWORD, NtStatus.NT_STATUS_NO_SUCH_USER,
            NtStatus.NT_STATUS_ACCOUNT_RESTRICTION, NtStatus.NT_STATUS_ACCOUNT_DISABLED,
            NtStatus.NT_STATUS_PASSWORD_EXPIRED, NtStatus.NT_STATUS_ACCOUNT_LOCKED_OUT,
            NtStatus.NT_STATUS_LOGON_TYPE_NOT_GRANTED);

    public final SmbCredentials account;
    public final SmbFile root;

    public SmbSession(String share, SmbCredentials account, String password) throws MalformedURLException {
        CIFSContext base = SingletonContext.getInstance();
        CIFSContext context = account == null ? base.withGuestCrendentials()
                : base.withCredentials(new NtlmPasswordAuthenticator(null, account.username, password));
        this.account = account;
        this.root = new SmbFile(share.endsWith("/") ? share : share + "/", context);
    }

    /** Closes the share's connection; the context's other sessions stay. */
    public void close() {
        root.close();
    }
}
