// Stand-in for the completion block of a Compose gesture update (its role in the library is not known here).
package unnamed;

public final class UpdateFinish implements Runnable {
    public final PositionController controller;
    public final UpdateRunner runner;
    public final AnchorTarget target;
    public final int kind;

    public UpdateFinish(PositionController controller, UpdateRunner runner, AnchorTarget target, int kind) {
        this.controller = controller;
        this.runner = runner;
        this.target = target;
        this.kind = kind;
    }

    /** Clears the pending position once the step has run. */
    @Override
    public void run() {
        runner.pending = null;
    }
}
