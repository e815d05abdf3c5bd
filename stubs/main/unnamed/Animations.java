// Stand-in for Compose's Animations: the float spec that animates each dimension of a vector.
package unnamed;

public interface Animations {
    FloatAnimationSpec get(int index);
}
