/*
 * A zero-argument function over a TransitionModel whose result depends on the kind fixed at
 * construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LazyFlag implements Function0 {
    public final byte kind;
    public final TransitionModel owner;

    public LazyFlag(TransitionModel owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // True when target differs from current(), when startTime holds anything other
                // than Long.MIN_VALUE, or when seeking is true.
                return !Intrinsics.areEqual(owner.target.getValue(), owner.current())
                        || owner.startTime.get() != Long.MIN_VALUE
                        || ((Boolean) owner.seeking.getValue()).booleanValue();
            default:
                // Every other kind returns derivedValue().
                return owner.derivedValue();
        }
    }
}
