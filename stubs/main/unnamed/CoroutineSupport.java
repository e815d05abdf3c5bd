// Java shim for kotlin-stdlib / kotlinx-coroutines calls that the Kotlin state machines make with an explicit continuation (not callable so from Kotlin).
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequenceScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlowKt;

/** Each member hands on to the real kotlin / kotlinx function; suspend ones may return COROUTINE_SUSPENDED. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CoroutineSupport {
    /** kotlinx.coroutines.flow's "no initial value" marker of shareIn/stateIn. */
    public static final Object NO_VALUE = SharedFlowKt.NO_VALUE;

    private CoroutineSupport() {
    }

    /** kotlin.ResultKt.throwOnFailure: rethrows the exception of a failed result. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** kotlin.ResultKt.createFailure: the failed result (as resumeWith takes it) holding e. */
    public static Object createFailure(Throwable e) {
        return ResultKt.createFailure(e);
    }

    /** kotlinx.coroutines.delay. */
    public static Object delay(long timeMillis, Continuation cont) {
        return DelayKt.delay(timeMillis, cont);
    }

    /** kotlinx.coroutines.withTimeoutOrNull; block is a suspend CoroutineScope.() -> T. */
    public static Object withTimeoutOrNull(long timeMillis, Object block, Continuation cont) {
        return TimeoutKt.withTimeoutOrNull(timeMillis, (Function2) block, cont);
    }

    /** kotlinx.coroutines.withContext; block is a suspend CoroutineScope.() -> T. */
    public static Object withContext(CoroutineContext context, Object block, Continuation cont) {
        return BuildersKt.withContext(context, (Function2) block, cont);
    }

    /** kotlinx.coroutines.coroutineScope; block is a suspend CoroutineScope.() -> T. */
    public static Object coroutineScope(Object block, Continuation cont) {
        return CoroutineScopeKt.coroutineScope((Function2) block, cont);
    }

    /** Flow.collect(collector). */
    public static Object collect(Flow flow, FlowCollector collector, Continuation cont) {
        return flow.collect(collector, cont);
    }

    /** FlowCollector.emit(value). */
    public static Object emit(FlowCollector collector, Object value, Continuation cont) {
        return collector.emit(value, cont);
    }

    /** SequenceScope.yield(value). */
    public static Object yield(SequenceScope scope, Object value, Continuation cont) {
        return scope.yield(value, cont);
    }

    /** ChannelIterator.hasNext(). */
    public static Object hasNext(ChannelIterator iterator, Continuation cont) {
        return iterator.hasNext(cont);
    }
}
