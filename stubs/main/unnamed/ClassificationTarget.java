// Stand-in for the value the kind-1 classification job fills (its role in Compose is not known here).
package unnamed;

public final class ClassificationTarget {
    public volatile Object value;
}
