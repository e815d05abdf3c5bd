// Stand-in for Compose's MutableState (not served here).
package unnamed;

import java.util.Objects;

/** A state value; writing a different value schedules one recomposition from the root. */
public class StateBox extends ValueHolder implements ReadableState {
    private volatile Object current;

    public StateBox(Object value) {
        super(null, false);
        this.current = value;
    }

    @Override
    public Object getValue() {
        return current;
    }

    /** Sets the value without scheduling a recomposition (rememberUpdatedState writes during composition). */
    void set(Object value) {
        current = value;
    }

    public void setValue(Object value) {
        if (!Objects.equals(current, value)) {
            current = value;
            UiHost.invalidate();
        }
    }
}
