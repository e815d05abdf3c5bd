// Stand-in for the receiver of the kind-1 classification block (its role in Compose is not known here).
package unnamed;

public final class ClassificationReceiver {
}
