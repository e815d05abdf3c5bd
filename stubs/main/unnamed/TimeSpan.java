// Stand-in for a duration wrapper a Compose request takes (its role in the library is not known here).
package unnamed;

public final class TimeSpan {
    public final long value;

    public TimeSpan(long value) {
        this.value = value;
    }
}
