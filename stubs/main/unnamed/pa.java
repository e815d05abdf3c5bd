// Stand-in for the kind-7 block of the classification job (its role in Compose is not known here).
package unnamed;

public final class pa {
    public final da2 target;
    public final aj2 helper;
    public final yi2 receiver;
    public final byte kind;

    public pa(da2 target, aj2 helper, yi2 receiver, byte kind) {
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
