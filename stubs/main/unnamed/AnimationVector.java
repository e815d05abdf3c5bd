// Stand-in for Compose's AnimationVector: a fixed number of float dimensions.
package unnamed;

public abstract class AnimationVector {
    /** get. */
    public abstract float get(int index);

    /** set. */
    public abstract void set(int index, float value);

    /** size. */
    public abstract int size();

    /** newVector: a vector of the same size, all zeros. */
    public abstract AnimationVector newVector();
}
