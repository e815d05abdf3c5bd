/*
 * Runs a two-step suspend block as a hand-written state machine. invoke builds a fresh copy
 * through create and starts it with doResume. doResume waits, waits again, and then posts an event
 * to the holder's queue. The label field records which wait the block is resuming from, so each
 * resume skips the steps already done.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspend block that waits [delayMillis] and then posts a [TimedEvent] for it
 * to the holder's event queue.
 */
class DelayedNotifyContinuation(
    val delayMillis: Long,
    val holder: EventScheduler,
    completion: Continuation<Any?>?,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    var label: Byte = 0

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation<Any?>, value) as DelayedNotifyContinuation).doResume(Unit)

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> =
        DelayedNotifyContinuation(delayMillis, holder, completion)

    /**
     * Sleeps for [delayMillis] minus 8 ms, then for 8 ms, then posts the event
     * if the holder has a queue.
     */
    override fun doResume(result: Any?): Any? {
        // Label 0 means not yet started, 1 means resumed after the first delay, and 2 means
        // resumed after the second delay. Any other value is rejected below.
        val step = this.label.toInt()
        val suspended = COROUTINE_SUSPENDED
        if (step == 2) {
            CoroutineSupport.throwOnFailure(result)
        } else {
            if (step == 1) {
                CoroutineSupport.throwOnFailure(result)
            } else if (step == 0) {
                CoroutineSupport.throwOnFailure(result)
                // The label is set before the delay call so that a resume after suspension lands
                // in the step-1 branch and goes on to the 8 ms delay. For example, with
                // delayMillis 100 the block waits 92 ms and then 8 ms, 100 ms in total.
                this.label = 1
                if (CoroutineSupport.delay(delayMillis - 8L, this) === suspended) {
                    return suspended
                }
            } else {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            this.label = 2
            if (CoroutineSupport.delay(8L, this) === suspended) {
                return suspended
            }
        }
        // When the holder has no queue, both delays still run but nothing is posted.
        val queue = holder.queue
        if (queue != null) {
            val elapsed = ElapsedMillis(delayMillis)
            val event = CoroutineSupport.createFailure(elapsed)
            queue.post(event)
        }
        return Unit
    }
}
