// Stand-in (type only): the delegate that a kind-18 ProfileStore holds weakly; its library role is not named by the code.
package unnamed;

public interface WeakDelegate {
}
