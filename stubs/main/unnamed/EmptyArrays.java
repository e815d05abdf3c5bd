// Stand-in for Compose animation-core's shared empty int array.
package unnamed;

public final class EmptyArrays {
    public static final int[] EMPTY_INT_ARRAY = new int[0];

    private EmptyArrays() {
    }
}
