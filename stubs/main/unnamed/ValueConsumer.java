// Stand-in for androidx.core's Consumer: what ProfileStore's observer adapter hands each new value to.
package unnamed;

public interface ValueConsumer {
    void accept(Object value);
}
