package unnamed;

/** Stand-in (type only): the delegate that a kind-18 ProfileStore holds weakly; its library role is not named by the code. */
public interface sf1 {
}
