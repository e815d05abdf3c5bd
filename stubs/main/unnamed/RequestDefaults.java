// Stand-in for the defaults of a delayed Compose request (its role in the library is not known here).
package unnamed;

public final class RequestDefaults {
    public static final RequestDefaults standard = new RequestDefaults();

    private RequestDefaults() {
    }
}
