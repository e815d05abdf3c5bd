// Java shim over Kotlin's kotlin.coroutines.jvm.internal.SuspendLambda (internal to Kotlin) with the files' create(completion, value) order.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * A suspend lambda whose subclasses override {@code create(completion, value)} (the reverse of
 * Kotlin's order) and {@code invokeSuspend(result)}; Kotlin's machinery starts and resumes it.
 */
public abstract class JavaSuspendLambda extends SuspendLambda {
    public JavaSuspendLambda(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    /** A fresh copy bound to completion, with value as its receiver. */
    public Continuation<Object> create(Continuation<Object> completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation<?>) create((Continuation<Object>) completion, value);
    }
}
