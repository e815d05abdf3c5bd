// Stand-ins for the Compose internals that TunnelConnectContinuation's kinds 0-3, 6 and 8 name (text input session,
// Animatable, scroll capture, drag channel, tap gestures, motion-scale tracking). No job of the app starts those kinds.
package unnamed

import android.graphics.Rect
import android.view.ScrollCaptureSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/** Runs a suspend block with an explicit continuation, as compiled callers do. */
private fun callSuspend(cont: Continuation<Any?>, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(cont)

interface ReceiverScope
interface ScopeOwner
interface GestureScope
interface RegisteredListener
interface ListenerHost { fun registry(): MutableList<RegisteredListener?> }
class TrackedValue(@JvmField var current: Any?)
class SessionRunner(@JvmField val source: Any?, @JvmField val dispatcher: CoroutineContext, @JvmField val body: suspend () -> Unit)
class AnimationSpecRef
class IntBounds(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int)
open class ClosedEvent
class FailedEvent(@JvmField val cause: Throwable?)
class ValueEvent(@JvmField val value: Any?)
typealias GestureCallback = Function1<Any?, Any?>
typealias GestureHandler = Function1<Any?, Any?>

class ChannelOwner(events: Channel<Any?>?) {
    @JvmField val channel: Receiver? = events?.let { Receiver(it) }

    class Receiver(private val events: Channel<Any?>) {
        fun receive(cont: Continuation<Any?>): Any? = callSuspend(cont) { events.receive() }
    }
}

/** Headless: an animation reports its target at once. */
class AnimatableValue(initial: Any?) {
    @JvmField val targetState = StateBox(initial)
    private var value: Any? = initial
    fun currentValue(): Any? = value

    companion object {
        @JvmStatic
        fun animateTo(animatable: AnimatableValue, target: Any?, spec: AnimationSpecRef?, cont: Continuation<Any?>): Any? {
            animatable.targetState.setValue(target)
            animatable.value = target
            return Unit
        }
    }
}

/** Nothing is drawn, so the whole requested area is the captured one. */
interface ScrollCaptureHandler {
    fun onImageRequest(session: ScrollCaptureSession?, area: IntBounds, cont: Continuation<Any?>): Any? = area
}

object RectConversions {
    @JvmStatic
    fun toAndroidRect(b: IntBounds?): Rect = if (b == null) Rect() else Rect(b.left, b.top, b.right, b.bottom)
}

class GestureScopeState(@JvmField val scope: GestureScope)

/** One gesture: the press callback with the scope state, then the tap handler. */
class GestureBlock(
    private val scope: CoroutineScope?,
    private val state: GestureScopeState,
    private val onPress: GestureCallback?,
    private val onTap: GestureHandler?,
    completion: Continuation<Any?>?,
) {
    fun run() {
        onPress?.invoke(state)
        onTap?.invoke(state)
    }
}

object GestureLoops {
    @JvmStatic
    fun runLoop(scope: GestureScope, block: GestureBlock, cont: Continuation<Any?>): Any? {
        block.run()
        return Unit
    }
}

object Scoping {
    @JvmStatic
    fun runInScope(block: LaunchBlock, cont: Continuation<Any?>): Any? = callSuspend(cont) { coroutineScope { block.run(this) } }

    @JvmStatic
    fun wrap(x: Any?): Any? = if (x is ValueHolder) x.getValue() else x
}

class RunnerBlock(private val runner: SessionRunner, completion: Continuation<Any?>?) {
    suspend fun run() = runner.body()
}

/** Kind 0: the text-input session body (initialize, then run the owner's request); kind 3: RunnerBlock under a parent job. */
class LaunchBlock private constructor(private val a: Any?, private val b: Any?, private val c: Any?, private val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    constructor(a: ReceiverScope?, b: Function1<Any?, Any?>?, c: ScopeOwner?, d: StateHolder?, completion: Continuation<Any?>?, kind: Byte) :
        this(a, b, c, kind)
    constructor(runner: SessionRunner, block: RunnerBlock, job: Job?, completion: Continuation<Any?>?, kind: Byte) :
        this(runner, block, job, kind)

    suspend fun run(scope: CoroutineScope) = invoke(scope)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() == 3) {
            withContext(c as Job? ?: scope.coroutineContext) { (b as RunnerBlock).run() }
        } else {
            (b as Function1<Any?, Any?>?)?.invoke(a)
        }
    }
}
