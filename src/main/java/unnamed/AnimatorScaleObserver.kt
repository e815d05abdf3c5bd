package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.flow.FlowCollector

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings

/**
 * Emits the global animator_duration_scale once for each true answer from the channel iterator's
 * hasNext, starting only after the first such answer.
 */
class AnimatorScaleObserver(
    val resolver: ContentResolver,
    val uri: Uri,
    val contentObserver: AnimatorScaleContentObserver,
    val scaleSource: Channel<Unit>,
    val appContext: Context,
    completion: Continuation<Any?>?
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var observer: ChannelIterator<Unit>? = null
    var state: Byte = 0
    var scope: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val collector = scope as FlowCollector<Any?>?
        val cont = completion as Continuation<Any?>?
        return (createCopy(cont, collector) as AnimatorScaleObserver).resumeBody(Unit)
    }

    override fun createCopy(completion: Continuation<Any?>?, receiver: Any?): Continuation<Any?> {
        val cont = AnimatorScaleObserver(
            resolver,
            uri,
            contentObserver,
            scaleSource,
            appContext,
            completion
        )
        cont.scope = receiver
        return cont
    }

    override fun resumeBody(result: Any?): Any? {
        val currentState = state
        val coro = COROUTINE_SUSPENDED
        val collector: FlowCollector<Any?>
        val iterator: ChannelIterator<Unit>
        var hasNext: Any? = result
        // state 1 resumes with the answer of the pending hasNext call
        var pollNext = true
        when (currentState.toInt()) {
            0 -> {
                CoroutineSupport.throwOnFailure(result)
                collector = scope as FlowCollector<Any?>
                // The observer is registered before the channel iterator is built. If building fails, it is removed
                // before the error is rethrown.
                resolver.registerContentObserver(uri, false, contentObserver)
                iterator = try {
                    scaleSource.iterator()
                } catch (e: Throwable) {
                    resolver.unregisterContentObserver(contentObserver)
                    throw e
                }
            }
            1 -> {
                iterator = observer!!
                collector = scope as FlowCollector<Any?>
                try {
                    CoroutineSupport.throwOnFailure(result)
                } catch (e: Throwable) {
                    resolver.unregisterContentObserver(contentObserver)
                    throw e
                }
                // result already holds the answer from iterator.hasNext, so the loop tests it without polling
                // again.
                pollNext = false
            }
            // After an emit completes, the next step is a fresh poll.
            2 -> {
                iterator = observer!!
                collector = scope as FlowCollector<Any?>
                try {
                    CoroutineSupport.throwOnFailure(result)
                } catch (e: Throwable) {
                    resolver.unregisterContentObserver(contentObserver)
                    throw e
                }
            }
            else -> {
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        // a suspension returns with the observer still registered; completion and failure unregister it
        try {
            if (pollNext) {
                // State and fields are saved before every suspending call, because a resume
                // re-enters resumeBody with only these fields.
                scope = collector
                observer = iterator
                state = 1
                val answer = CoroutineSupport.hasNext(iterator, this)
                if (answer == coro) return coro
                hasNext = answer
            }
            while (hasNext as Boolean) {
                iterator.next()
                Unit
                // The value is read anew each time and is 1.0f when the setting is absent.
                val scale = Settings.Global.getFloat(
                    appContext.contentResolver,
                    "animator_duration_scale",
                    1.0f
                )
                scope = collector
                observer = iterator
                state = 2
                if (CoroutineSupport.emit(collector, scale, this) == coro) return coro
                scope = collector
                observer = iterator
                state = 1
                val answer = CoroutineSupport.hasNext(iterator, this)
                if (answer == coro) return coro
                hasNext = answer
            }
        } catch (e: Throwable) {
            resolver.unregisterContentObserver(contentObserver)
            throw e
        }
        // A normal end after a false answer also removes the observer.
        resolver.unregisterContentObserver(contentObserver)
        return Unit
    }
}
