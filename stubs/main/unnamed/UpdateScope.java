// Stand-in for the scope a Compose gesture update runs in (its role in the library is not known here).
package unnamed;

public final class UpdateScope {
}
