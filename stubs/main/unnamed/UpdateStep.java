// Stand-in for the step block of a Compose gesture update (its role in the library is not known here).
package unnamed;

public final class UpdateStep implements Runnable {
    public final PositionController controller;
    public final UpdateRunner runner;
    public final Object job;
    public final UpdateScope scope;

    public UpdateStep(PositionController controller, UpdateRunner runner, Object job, UpdateScope scope) {
        this.controller = controller;
        this.runner = runner;
        this.job = job;
        this.scope = scope;
    }

    /** Moves the controller to the pending position. */
    @Override
    public void run() {
        Object pending = runner.pending;
        if (pending instanceof Long) {
            controller.position = (Long) pending;
        }
    }
}
