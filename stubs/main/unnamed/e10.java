// Stand-in for androidx.core's Consumer: what ProfileStore's observer adapter hands each new value to.
package unnamed;

public interface e10 {
    void accept(Object value);
}
