// Java shim over Kotlin's kotlin.coroutines.jvm.internal.RestrictedSuspendLambda (internal to Kotlin) with the files' create(completion, value) order.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda;

/** A restricted suspend lambda (the body of sequence {} / iterator {}), created as create(completion, value). */
public abstract class RestrictedSuspendLambdaBase extends RestrictedSuspendLambda {
    public RestrictedSuspendLambdaBase(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public Continuation<Object> create(Continuation<Object> completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation<?>) create((Continuation<Object>) completion, value);
    }
}
