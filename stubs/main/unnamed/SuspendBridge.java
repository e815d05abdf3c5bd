// Stand-in for the suspend bridge the kind-1 classification job calls (its role in Compose is not known here).
package unnamed;

import kotlin.Unit;

public final class SuspendBridge {
    private SuspendBridge() {
    }

    /** Runs block with value (mask 12: the second and continuation-side defaults); completes at once. */
    public static Object runBlock(Object value, Object second, ClassificationBlock block, Object continuation, int mask) {
        block.accept(value);
        return Unit.INSTANCE;
    }
}
