/*
 * Bundles a bit size, a short value, a count and a SecureRandom as final fields.
 */
package unnamed;

import java.security.SecureRandom;

public final class RandomSource {
    public final int sizeBits;
    public final short shortValue;
    public final int count;
    public final SecureRandom random;

    public RandomSource(int sizeBits, int shortValue, int count, SecureRandom random) {
        this.sizeBits = sizeBits;
        // The cast keeps only the low 16 bits, so 70000 is stored as 4464.
        this.shortValue = (short) shortValue;
        this.count = count;
        this.random = random;
    }
}
