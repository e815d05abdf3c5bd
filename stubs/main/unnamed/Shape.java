// Stand-in for Compose's Shape (not served here): the outline a box is clipped or filled to; nothing draws it.
package unnamed;

public interface Shape {
}
