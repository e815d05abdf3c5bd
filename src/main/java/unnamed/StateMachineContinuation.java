/*
 * Resumes a StateMachine: invokeSuspend stores the delivered result, sets the top bit of label,
 * and re-enters the parent's run with this continuation as the argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation
extends ContinuationImpl {
    public final StateMachine parent;
    public int label;
    public Object result;

    public StateMachineContinuation(StateMachine parent, Continuation completion) {
        super(completion);
        this.parent = parent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.parent.run(this);
    }
}
