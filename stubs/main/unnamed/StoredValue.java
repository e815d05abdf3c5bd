// The value type of ValueHolder's one-argument constructor (nothing in the first commit reads it further).
package unnamed;

public interface StoredValue {
}
