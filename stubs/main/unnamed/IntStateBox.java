// Stand-in for Compose's MutableIntState (not served here).
package unnamed;

public final class IntStateBox extends StateBox {
    public IntStateBox(int value) {
        super(value);
    }

    public int getInt() {
        return (Integer) getValue();
    }

    public void setInt(int value) {
        setValue(value);
    }

    public void setIntValue(int value) {
        setValue(value);
    }
}
