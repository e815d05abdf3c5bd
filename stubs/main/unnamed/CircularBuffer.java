// Java stand-in for kotlin-stdlib's kotlin.collections.RingBuffer (internal to Kotlin), under the files' short member names.
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

/** A fixed-capacity ring of elements: b is the buffer, c its capacity, d the start index, e the filled size. */
public final class CircularBuffer extends AbstractList<Object> implements RandomAccess {
    public final Object[] b;
    public final int c;
    public int d;
    public int e;

    public CircularBuffer(int filledSize, Object[] buffer) {
        this.b = buffer;
        this.c = buffer.length;
        this.e = filledSize;
    }

    /** The filled size. */
    public int a() {
        return e;
    }

    @Override
    public int size() {
        return e;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= e) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + e);
        }
        return b[(d + index) % c];
    }

    /** Removes the first two elements (removeFirst(2)). */
    public void b() {
        int n = 2;
        if (n > e) {
            throw new IllegalArgumentException("n shouldn't be greater than the buffer size: n = " + n + ", size = " + e);
        }
        int start = d;
        int end = (start + n) % c;
        if (start > end) {
            Arrays.fill(b, start, c, null);
            Arrays.fill(b, 0, end, null);
        } else {
            Arrays.fill(b, start, end, null);
        }
        d = end;
        e -= n;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] toArray(T[] array) {
        T[] result = array.length < e ? Arrays.copyOf(array, e) : array;
        for (int i = 0; i < e; i++) {
            result[i] = (T) b[(d + i) % c];
        }
        if (result.length > e) {
            result[e] = null;
        }
        return result;
    }
}
