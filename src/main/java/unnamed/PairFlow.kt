/*
 * Turns an iterator into a restricted suspend lambda for a sequence builder that yields the
 * elements in two-element lists. invoke builds a fresh copy holding the same source and the
 * SequenceScope receiver, then runs resumeBody, which yields one list and suspends. Each resume
 * re-enters resumeBody, and state, iterator, chunkSize and skipCount carry the position across
 * suspensions. States 3 to 5 follow a separate path built on a CircularBuffer kept in pending.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.sequences.SequenceScope

import java.util.ArrayList
import java.util.Arrays

// Hands the source elements on in lists of two; the last list may hold a single element.
class PairFlow(
    val source: Iterator<Any?>,
    completion: Continuation<Any?>?
) : RawResultRestrictedSuspendLambda(completion), Function2<Any?, Any?, Any?> {

    /**
     * Holds the last yielded list in state 1 and the CircularBuffer in states 3 and 4; only those
     * later states read it back.
     */
    var pending: Any? = null
    /**
     * Source iterator saved across a suspension; set to null once the final list is handed over,
     * since nothing remains to read.
     */
    var iterator: Iterator<Any?>? = null
    var chunkSize: Int = 0
    /**
     * Number of elements still to drop before collecting; it starts at 0 and is saved unchanged
     * with each suspension.
     */
    var skipCount: Int = 0
    var state: Byte = 0
    /**
     * The SequenceScope receiver, set by createCopy and read at the top of every resumeBody call.
     */
    var continuation: Any? = null

    override fun invoke(collector: Any?, completion: Any?): Any? =
        (createCopy(completion as Continuation<Any?>?, collector as SequenceScope<Any?>?) as PairFlow).resumeBody(Unit)

    override fun createCopy(completion: Continuation<Any?>?, receiver: Any?): Continuation<Any?> =
        PairFlow(source, completion).apply {
            continuation = receiver
        }

    /**
     * States: 0 starts, 1 resumes after a full pair was delivered, and 2 resumes after the final
     * short list. With source a, b, c, d, e the collector gets [a, b], then [c, d], then [e]. An
     * empty source returns Unit without calling the collector.
     */
    override fun resumeBody(result: Any?): Any? {
        val collector = continuation as SequenceScope<Any?>?
        val currentState = state

        if (currentState.toInt() == 0) {
            CoroutineSupport.throwOnFailure(result)
            // Each list is freshly allocated, so a list already handed to the collector is never
            // changed by later elements.
            val batch = ArrayList<Any?>(2)
            var remainingSkip = 0
            val chunkLimit = 2
            val iter = source

            while (iter.hasNext()) {
                val element = iter.next()
                if (remainingSkip > 0) {
                    remainingSkip--
                    continue
                }

                batch.add(element)
                if (batch.size == chunkLimit) {
                    // All progress is stored before the call, because resuming re-enters resumeBody with
                    // only these fields to go on.
                    continuation = collector
                    pending = batch
                    iterator = iter
                    chunkSize = chunkLimit
                    skipCount = remainingSkip
                    state = 1
                    // The value of yield is not checked: the suspend marker is returned at once,
                    // and the next list is built only when this continuation resumes.
                    CoroutineSupport.yield(collector!!, batch, this)
                    return COROUTINE_SUSPENDED
                }
            }

            // Reached when the iterator runs out with one element left, for example the c of a, b,
            // c; the collector then gets [c], and state 2 just finishes.
            if (batch.isNotEmpty()) {
                continuation = null
                pending = null
                iterator = null
                chunkSize = chunkLimit
                skipCount = remainingSkip
                state = 2
                CoroutineSupport.yield(collector!!, batch, this)
                return COROUTINE_SUSPENDED
            }
            return Unit
        }

        when (currentState.toInt()) {
            1 -> {
                // Restores what the previous pass saved and keeps reading the same iterator from
                // where the last pair ended. With a, b, c, d the second resume finds no element
                // left, the batch stays empty and Unit is returned, so only [a, b] and [c, d] are
                // yielded.
                var remainingSkip = skipCount
                val savedSkip = remainingSkip
                val chunkLimit = chunkSize
                val iter = iterator!!
                CoroutineSupport.throwOnFailure(result)
                val batch = ArrayList<Any?>(2)

                while (iter.hasNext()) {
                    val element = iter.next()
                    if (remainingSkip > 0) {
                        remainingSkip--
                        continue
                    }

                    batch.add(element)
                    if (batch.size == 2) {
                        continuation = collector
                        pending = batch
                        iterator = iter
                        chunkSize = chunkLimit
                        skipCount = savedSkip
                        state = 1
                        CoroutineSupport.yield(collector!!, batch, this)
                        return COROUTINE_SUSPENDED
                    }
                }

                if (batch.isNotEmpty()) {
                    continuation = null
                    pending = null
                    iterator = null
                    chunkSize = chunkLimit
                    skipCount = savedSkip
                    state = 2
                    CoroutineSupport.yield(collector!!, batch, this)
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            2 -> {
                CoroutineSupport.throwOnFailure(result)
                return Unit
            }
            3 -> {
                val remainingSkip = skipCount
                val chunkLimit = chunkSize
                val iter = iterator!!
                // State 3 expects pending to hold a CircularBuffer and calls removeFirstTwo on it
                // before refilling it from the saved iterator.
                var ring = pending as CircularBuffer
                CoroutineSupport.throwOnFailure(result)
                ring.removeFirstTwo()
                while (true) {
                    val capacity = ring.capacity
                    val buffer = ring.buffer
                    if (!iter.hasNext()) {
                        break
                    }
                    val element = iter.next()
                    // Checked before writing, because with size equal to capacity the slot
                    // (startIndex + size) % capacity is startIndex itself, e.g. start 1, size 2,
                    // capacity 2 gives slot 1, which would overwrite the oldest element.
                    if (ring.getSize() == capacity) {
                        error("ring buffer is full")
                        return null
                    }
                    val start = ring.startIndex
                    val filled = ring.size
                    buffer[(start + filled) % capacity] = element
                    ring.size = filled + 1
                    if (ring.getSize() == capacity) {
                        if (ring.size < 2) {
                            // grow the full ring by half, but never beyond two slots
                            var newCapacity = capacity + (capacity shr 1) + 1
                            if (newCapacity > 2) {
                                newCapacity = 2
                            }
                            val expanded = if (ring.startIndex == 0) {
                                Arrays.copyOf(buffer, newCapacity)
                            } else {
                                ring.toArray(arrayOfNulls<Any?>(newCapacity))
                            }
                            ring = CircularBuffer(ring.size, expanded)
                            continue
                        }
                        // The collector gets a copy, so the later removeFirstTwo on the ring does
                        // not alter the list it already received.
                        val snapshot = ArrayList<Any?>(ring)
                        continuation = collector
                        pending = ring
                        iterator = iter
                        chunkSize = chunkLimit
                        skipCount = remainingSkip
                        state = 3
                        CoroutineSupport.yield(collector!!, snapshot, this)
                        return COROUTINE_SUSPENDED
                    }
                }

                // Once the iterator is exhausted, a ring with more than two elements is yielded as
                // a copy in state 4, which trims and yields again until at most two remain; those
                // are then handed over as the ring itself in state 5.
                if (ring.size > 2) {
                    val snapshot = ArrayList<Any?>(ring)
                    continuation = collector
                    pending = ring
                    iterator = null
                    chunkSize = chunkLimit
                    skipCount = remainingSkip
                    state = 4
                    CoroutineSupport.yield(collector!!, snapshot, this)
                    return COROUTINE_SUSPENDED
                }

                if (ring.isNotEmpty()) {
                    continuation = null
                    pending = null
                    iterator = null
                    chunkSize = chunkLimit
                    skipCount = remainingSkip
                    state = 5
                    CoroutineSupport.yield(collector!!, ring, this)
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            4 -> {
                val remainingSkip = skipCount
                val chunkLimit = chunkSize
                val ring = pending as CircularBuffer
                CoroutineSupport.throwOnFailure(result)
                ring.removeFirstTwo()
                // Example: a ring of 5 is yielded as a copy of 5; if removeFirstTwo drops two each
                // time, the next resume yields 3, and the one after hands over the last 1 in state
                // 5.
                if (ring.size > 2) {
                    val snapshot = ArrayList<Any?>(ring)
                    continuation = collector
                    pending = ring
                    iterator = null
                    chunkSize = chunkLimit
                    skipCount = remainingSkip
                    state = 4
                    CoroutineSupport.yield(collector!!, snapshot, this)
                    return COROUTINE_SUSPENDED
                }

                if (ring.isNotEmpty()) {
                    continuation = null
                    pending = null
                    iterator = null
                    chunkSize = chunkLimit
                    skipCount = remainingSkip
                    state = 5
                    CoroutineSupport.yield(collector!!, ring, this)
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            5 -> {
                CoroutineSupport.throwOnFailure(result)
                return Unit
            }
            else -> {
                // Any state other than 0 to 5 means resumeBody ran without a prior invoke.
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }
}
