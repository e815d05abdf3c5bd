// Stand-in for androidx.collection's MutableScatterSet, with its layout: elements holds the elements and metadata the control bytes, one per slot, 8 to a long (a full slot's byte is below 0x80: 7 bits of its hash; 0x80 empty; 0xFF the sentinel after the last slot). Slots are found by linear probing.
package unnamed;

public final class ScatterSet {
    private static final long EMPTY_GROUP = 0x8080808080808080L;

    public long[] metadata;
    public Object[] elements;
    private int size;

    public ScatterSet() {
        allocate(7);
    }

    private void allocate(int capacity) {
        elements = new Object[capacity];
        metadata = new long[(capacity + 15) / 8];
        java.util.Arrays.fill(metadata, EMPTY_GROUP);
        setControl(capacity, 0xFF);
    }

    private int control(int slot) {
        return (int) (metadata[slot >> 3] >>> ((slot & 7) << 3)) & 0xFF;
    }

    private void setControl(int slot, int value) {
        int shift = (slot & 7) << 3;
        metadata[slot >> 3] = metadata[slot >> 3] & ~(0xFFL << shift) | ((long) value << shift);
    }

    /** Adds element; false when it was already there. */
    public boolean add(Object element) {
        int hash = element == null ? 0 : element.hashCode() * 0xCC9E2D51;
        int capacity = elements.length;
        int slot = (hash >>> 7) % capacity;
        while (control(slot) != 0x80) {
            if (java.util.Objects.equals(elements[slot], element)) {
                return false;
            }
            slot = (slot + 1) % capacity;
        }
        elements[slot] = element;
        setControl(slot, hash & 0x7F);
        size++;
        // Keep at least one free slot in eight, growing to the next 2^k - 1 capacity.
        if (size * 8 > capacity * 7) {
            Object[] old = elements;
            int oldCapacity = capacity;
            long[] oldMetadata = metadata;
            allocate(capacity * 2 + 1);
            size = 0;
            for (int i = 0; i < oldCapacity; i++) {
                if (((oldMetadata[i >> 3] >>> ((i & 7) << 3)) & 0xFF) < 0x80) {
                    add(old[i]);
                }
            }
        }
        return true;
    }
}
