package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A callback that writes what it is given into its state (ScreenContentLambda case 0's modifier callback). */
public final class StateBoundLambda implements Function1 {
    public final StateBox state;
    public final byte kind;

    public StateBoundLambda(StateBox state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        state.setValue(value);
        return Unit.INSTANCE;
    }
}
