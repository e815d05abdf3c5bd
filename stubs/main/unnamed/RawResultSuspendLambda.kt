// Kotlin side of a suspend-lambda base (JavaSuspendLambda extends Kotlin's SuspendLambda): create hands on to createCopy, and invokeSuspend to resumeBody with the raw result.
package unnamed

import kotlin.coroutines.Continuation

abstract class RawResultSuspendLambda(arity: Int, completion: Continuation<Any?>?) : JavaSuspendLambda(arity, completion) {
    final override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = createCopy(completion, value)

    final override fun invokeSuspend(result: Result<Any?>): Any? =
        resumeBody(result.fold({ it }, { CoroutineSupport.createFailure(it) }))

    /** A fresh copy bound to completion, with receiver as its receiver. */
    open fun createCopy(completion: Continuation<Any?>?, receiver: Any?): Continuation<Any?> =
        throw UnsupportedOperationException("createCopy(Continuation;Any?) has not been overridden")

    /** The body, resumed with the raw result. */
    abstract fun resumeBody(result: Any?): Any?
}
