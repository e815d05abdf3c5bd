/*
 * Runs one suspending text-classification call as a two-argument suspend lambda, with the job
 * chosen by kind when the object is built. invoke makes a fresh copy through createCopy, which
 * carries over helper, text and textRange and stores the receiver in classifier, then starts
 * resumeBody with Unit. resumeBody makes a single delegated call, sets started just before it, and
 * on a later resume only checks the result for failure.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import android.view.textclassifier.TextClassifier

/**
 * One class covers two jobs picked by kind: 0 works on SelectionClassifier with a CharSequence, and 1 works on SelectionHelper
 * with ClassificationTarget.
 */
class ClassifyTextJob : RawResultSuspendLambda, Function2<Any?, Any?, Any?> {
    val kind: Byte
    /**
     * Stored as Any so both kinds share the field; each branch casts it back to the type its
     * constructor took.
     */
    val helper: Any
    val text: Any
    val textRange: Long
    /**
     * Receiver passed to invoke and set by createCopy: a TextClassifier for kind 0 and a
     * ClassificationReceiver for kind 1, nullable in both.
     */
    var classifier: Any? = null
    /**
     * Set before the delegated call, so that a resume takes the completion branch instead of
     * calling again.
     */
    var started: Boolean = false

    constructor(textRange: Long, completion: Continuation<Any?>?, helper: SelectionClassifier, text: CharSequence) : super(2, completion) {
        kind = 0
        this.helper = helper
        this.text = text
        this.textRange = textRange
    }

    constructor(helper: SelectionHelper, textRange: Long, text: ClassificationTarget, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 1
        this.helper = helper
        this.textRange = textRange
        this.text = text
    }

    /**
     * A fresh copy is made on every invoke, so the instance invoke is called on keeps its own
     * started and classifier unchanged.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        return when (kind.toInt()) {
            0 -> (createCopy(completion as Continuation<Any?>?, receiver as TextClassifier?) as ClassifyTextJob).resumeBody(Unit)
            else -> (createCopy(completion as Continuation<Any?>?, receiver as ClassificationReceiver?) as ClassifyTextJob).resumeBody(Unit)
        }
    }

    override fun createCopy(completion: Continuation<Any?>?, receiver: Any?): Continuation<Any?> {
        return when (kind.toInt()) {
            0 -> {
                val selectionClassifier = helper as SelectionClassifier
                val cs = text as CharSequence
                ClassifyTextJob(textRange, completion, selectionClassifier, cs).apply {
                    classifier = receiver
                }
            }
            else -> ClassifyTextJob(helper as SelectionHelper, textRange, text as ClassificationTarget, completion).apply {
                classifier = receiver
            }
        }
    }

    override fun resumeBody(result: Any?): Any? {
        val coro = COROUTINE_SUSPENDED

        return when (kind.toInt()) {
            0 -> {
                // Second entry: the delegated call has resumed this continuation, so its result is
                // only checked for failure and the job ends with Unit.
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                    return Unit
                }

                CoroutineSupport.throwOnFailure(result)
                val textClassifier = classifier as TextClassifier?
                val selectionClassifier = helper as SelectionClassifier
                val cs = text as CharSequence
                started = true
                // textRange is passed through unchanged here, while kind 1 first converts it with
                // toTextRange.
                if (selectionClassifier.classifyText(cs, textRange, textClassifier, this) == coro) {
                    coro
                } else Unit
            }
            else -> {
                val selectionHelper = helper as SelectionHelper
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                    return Unit
                }

                CoroutineSupport.throwOnFailure(result)
                val classificationReceiver = classifier as ClassificationReceiver?
                val range = selectionHelper.toTextRange(textRange)
                val target = text as ClassificationTarget
                // The block bundles target, helper and receiver, and runBlock executes it with
                // this job as the continuation to resume.
                val block = ClassificationBlock(target, selectionHelper, classificationReceiver, 7.toByte())
                started = true
                // Any return value other than the suspend marker is dropped, and the job completes
                // with Unit.
                if (SuspendBridge.runBlock(range, null, block, this, 12) == coro) coro else Unit
            }
        }
    }
}
