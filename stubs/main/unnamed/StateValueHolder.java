// Stand-in for a read-only Compose state with an enabled flag (the first commit's ValueHolder implements it).
package unnamed;

public interface StateValueHolder {
    Object getValue();

    boolean isEnabled();
}
