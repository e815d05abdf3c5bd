// Kotlin side of a restricted suspend-lambda base (RestrictedSuspendLambdaBase extends Kotlin's RestrictedSuspendLambda): r = create, t = invokeSuspend.
package unnamed

import kotlin.coroutines.Continuation

abstract class ShortRestrictedSuspendLambda(completion: Continuation<Any?>?) : RestrictedSuspendLambdaBase(2, completion) {
    final override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = r(completion, value)

    final override fun invokeSuspend(result: Result<Any?>): Any? =
        t(result.fold({ it }, { CoroutineSupport.createFailure(it) }))

    /** A fresh copy bound to completion, with receiver (the SequenceScope) as its receiver. */
    open fun r(completion: Continuation<Any?>?, receiver: Any?): Continuation<Any?> =
        throw UnsupportedOperationException("r(Continuation;Any?) has not been overridden")

    /** The body, resumed with the raw result. */
    abstract fun t(result: Any?): Any?
}
