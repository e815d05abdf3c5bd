// Stand-in for Compose foundation's ValueInsets (not served here): one inset set held as state.
package unnamed;

public final class StateHolder {
    private final StateBox value;

    public StateHolder(Object initial) {
        this.value = new StateBox(initial);
    }

    public Object getValue() {
        return value.getValue();
    }

    public void set(Object insets) {
        value.setValue(insets);
    }
}
