package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import android.view.textclassifier.TextClassifier

/**
 * One class covers two jobs picked by kind: 0 works on SelectionClassifier with a CharSequence, and 1 works on SelectionHelper
 * with ClassificationTarget.
 */
class ClassifyTextJob : ShortSuspendLambda, Function2<Any?, Any?, Any?> {
    val kind: Byte
    val helper: Any
    val text: Any
    val delayMs: Long
    var classifier: Any? = null
    var started: Boolean = false

    constructor(delayMs: Long, completion: Continuation<Any?>?, helper: SelectionClassifier, text: CharSequence) : super(2, completion) {
        kind = 0
        this.helper = helper
        this.text = text
        this.delayMs = delayMs
    }

    constructor(helper: SelectionHelper, delayMs: Long, text: ClassificationTarget, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 1
        this.helper = helper
        this.delayMs = delayMs
        this.text = text
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val a: Any = Unit
        return when (kind.toInt()) {
            0 -> (createCopy(p2 as Continuation<Any?>?, p1 as TextClassifier?) as ClassifyTextJob).resumeBody(a)
            else -> (createCopy(p2 as Continuation<Any?>?, p1 as ClassificationReceiver?) as ClassifyTextJob).resumeBody(a)
        }
    }

    /**
     * Each run gets a new instance that keeps kind by calling the matching constructor and stores
     * the receiver as classifier.
     */
    override fun createCopy(completion: Continuation<Any?>?, receiver: Any?): Continuation<Any?> {
        val o1: Any = text
        val y1: Any = helper
        return when (kind.toInt()) {
            0 -> {
                val y = y1 as SelectionClassifier
                val cs = o1 as CharSequence
                ClassifyTextJob(delayMs, completion, y, cs).apply {
                    classifier = receiver
                }
            }
            else -> ClassifyTextJob(y1 as SelectionHelper, delayMs, o1 as ClassificationTarget, completion).apply {
                classifier = receiver
            }
        }
    }

    override fun resumeBody(result: Any?): Any? {
        val u: Any = Unit
        val seq = text
        val coro = COROUTINE_SUSPENDED
        val y1: Any = helper

        return when (kind.toInt()) {
            0 -> {
                // If started is already set, this is the resume after the job suspended, so only
                // the result is checked.
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                    return u
                }

                CoroutineSupport.throwOnFailure(result)
                val s1 = classifier as TextClassifier?
                val y = y1 as SelectionClassifier
                val cs = seq as CharSequence
                // This is set before the call so that a resume from inside the call takes the
                // branch above.
                started = true
                if (y.classifyText(cs, delayMs, s1, this) == coro) {
                    coro
                } else u
            }
            else -> {
                val y = y1 as SelectionHelper
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                    return u
                }

                CoroutineSupport.throwOnFailure(result)
                val s1 = classifier as ClassificationReceiver?
                val h = y.toTextRange(delayMs)
                val da = seq as ClassificationTarget
                val pa1 = ClassificationBlock(da, y, s1, 7.toByte())
                started = true
                // Any return value other than the suspend marker is dropped, and the job completes
                // with Unit.
                if (SuspendBridge.runBlock(h, null, pa1, this, 12) == coro) coro else u
            }
        }
    }
}
