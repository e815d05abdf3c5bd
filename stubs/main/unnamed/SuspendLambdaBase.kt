// Kotlin side of the suspend-lambda base (JavaSuspendLambda extends Kotlin's SuspendLambda): the files' body is doResume(raw result).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Base of the Kotlin suspend bodies written as state machines. Kotlin's machinery calls
 * invokeSuspend with the result; the body gets it in raw form (a failure stays a failure that
 * [CoroutineSupport.throwOnFailure] rethrows).
 */
abstract class SuspendLambdaBase(arity: Int, completion: Continuation<Any?>?) : JavaSuspendLambda(arity, completion) {
    /** The context of the coroutine this body runs in. */
    val lambdaContext: CoroutineContext
        get() = context

    final override fun invokeSuspend(result: Result<Any?>): Any? =
        doResume(result.fold({ it }, { CoroutineSupport.createFailure(it) }))

    abstract fun doResume(result: Any?): Any?
}
