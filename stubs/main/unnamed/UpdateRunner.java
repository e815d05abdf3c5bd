// Stand-in for the runner of a Compose gesture update (its role in the library is not known here).
package unnamed;

public final class UpdateRunner {
    public volatile Object pending;

    /** Runs the step, then the finish block. */
    public void execute(UpdateStep step, UpdateFinish finish) {
        step.run();
        finish.run();
    }
}
