package unnamed;

/** Stand-in for Compose's Animations: the float spec that animates each dimension of a vector. */
public interface j83 {
    dp0 get(int index);
}
