// Stand-in for the kind-7 block of the classification job (its role in Compose is not known here).
package unnamed;

public final class ClassificationBlock {
    public final ClassificationTarget target;
    public final SelectionHelper helper;
    public final ClassificationReceiver receiver;
    public final byte kind;

    public ClassificationBlock(ClassificationTarget target, SelectionHelper helper, ClassificationReceiver receiver, byte kind) {
        this.target = target;
        this.helper = helper;
        this.receiver = receiver;
        this.kind = kind;
    }

    /** Stores the value the block is run with. */
    public void accept(Object value) {
        target.value = value;
    }
}
