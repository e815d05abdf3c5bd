// Stand-in for the value the kind-1 classification job fills (its role in Compose is not known here).
package unnamed;

public final class da2 {
    public volatile Object value;
}
