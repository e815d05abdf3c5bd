// Stand-in for Compose's AnimationVector: a fixed number of float dimensions.
package unnamed;

public abstract class AnimationVector {
    /** get. */
    public abstract float a(int index);

    /** set. */
    public abstract void e(int index, float value);

    /** size. */
    public abstract int b();

    /** newVector: a vector of the same size, all zeros. */
    public abstract AnimationVector c();
}
