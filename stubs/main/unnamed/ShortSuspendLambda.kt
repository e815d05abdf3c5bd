// Kotlin side of a suspend-lambda base (UndefinedJump extends Kotlin's SuspendLambda) under the files' short names: r = create, t = invokeSuspend.
package unnamed

import kotlin.coroutines.Continuation

abstract class ShortSuspendLambda(arity: Int, completion: Continuation<Any?>?) : UndefinedJump(arity, completion) {
    final override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = r(completion, value)

    final override fun invokeSuspend(result: Result<Any?>): Any? =
        t(result.fold({ it }, { CoroutineSupport.createFailure(it) }))

    /** A fresh copy bound to completion, with receiver as its receiver. */
    open fun r(completion: Continuation<Any?>?, receiver: Any?): Continuation<Any?> =
        throw UnsupportedOperationException("r(Continuation;Any?) has not been overridden")

    /** The body, resumed with the raw result. */
    abstract fun t(result: Any?): Any?
}
