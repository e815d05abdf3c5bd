// Stand-in for androidx.collection's LongSparseArray, handing on to the platform's android.util.LongSparseArray.
package unnamed;

import android.util.LongSparseArray;

public final class LongSparseArrayCompat extends LongSparseArray<Object> {
    public LongSparseArrayCompat() {
        super();
    }

    public LongSparseArrayCompat(int initialCapacity) {
        super(initialCapacity);
    }

    /** get. */
    public Object b(long key) {
        return get(key);
    }

    /** put. */
    public void d(long key, Object value) {
        put(key, value);
    }

    /** remove. */
    public void e(long key) {
        remove(key);
    }
}
