// Java stand-in for kotlin-stdlib's kotlin.collections.RingBuffer (internal to Kotlin), under RingBuffer's member names where a member does what RingBuffer's does.
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

/** A fixed-capacity ring of elements: the size filled slots of buffer from startIndex on, wrapping at capacity. */
public final class CircularBuffer extends AbstractList<Object> implements RandomAccess {
    public final Object[] buffer;
    public final int capacity;
    public int startIndex;
    public int size;

    public CircularBuffer(int filledSize, Object[] buffer) {
        this.buffer = buffer;
        this.capacity = buffer.length;
        this.size = filledSize;
    }

    /** The filled size. */
    public int getSize() {
        return size;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        return buffer[(startIndex + index) % capacity];
    }

    /** Removes the first two elements (removeFirst(2)). */
    public void removeFirstTwo() {
        int n = 2;
        if (n > size) {
            throw new IllegalArgumentException("n shouldn't be greater than the buffer size: n = " + n + ", size = " + size);
        }
        int start = startIndex;
        int end = (start + n) % capacity;
        if (start > end) {
            Arrays.fill(buffer, start, capacity, null);
            Arrays.fill(buffer, 0, end, null);
        } else {
            Arrays.fill(buffer, start, end, null);
        }
        startIndex = end;
        size -= n;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] toArray(T[] array) {
        T[] result = array.length < size ? Arrays.copyOf(array, size) : array;
        for (int i = 0; i < size; i++) {
            result[i] = (T) buffer[(startIndex + i) % capacity];
        }
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }
}
