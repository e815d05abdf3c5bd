// Stand-in (type only): the owner passed to a kind-16 ProfileStore; its library role is not named by the code.
package unnamed;

public interface StoreOwner {
}
