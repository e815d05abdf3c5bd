// Stand-in for Compose animation-core's shared empty int array.
package unnamed;

public final class EmptyArrays {
    public static final int[] a = new int[0];

    private EmptyArrays() {
    }
}
