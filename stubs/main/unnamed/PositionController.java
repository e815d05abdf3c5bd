// Stand-in for the state a Compose gesture update drives (its role in the library is not known here).
package unnamed;

public final class PositionController {
    public volatile long position;

    /** The position the target asks for, moved by offset. */
    public Object resolveTarget(AnchorTarget target, long offset) {
        return target.position + offset;
    }
}
