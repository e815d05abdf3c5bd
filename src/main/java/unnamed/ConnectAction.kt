package unnamed

import com.renlavik.connect.App
import com.renlavik.connect.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * Kind 1: the power button. It re-checks the access when blocked, disconnects when connected, cancels a running
 * check or connect, and otherwise (idle or failed) checks the access and connects.
 * Kind 2: a connect that replaces the previous one (BackgroundAction kind 0 launches it): waits for the
 * previous job to stop, then connects.
 */
class ConnectAction private constructor(
    private val kind: Byte,
    private val session: VpnSessionManager?,
    private val scope: CoroutineScope?,
    private val checking: StateBox?,
    private val state: ReadableState?,
    private val activity: MainActivity?,
    private val prev: Job?,
    private val holder: ConnectHolder?,
) : () -> Any?, (Any?, Any?) -> Any? {
    constructor(
        store: Any?,
        session: VpnSessionManager,
        scope: CoroutineScope,
        checking: ReadableState,
        state: ReadableState,
        activity: MainActivity,
        kind: Byte,
    ) : this(kind, session, scope, checking as StateBox, state, activity, null, null)

    constructor(prev: Job?, holder: ConnectHolder, completion: Any?, kind: Byte) :
        this(kind, null, null, null, null, null, prev, holder)

    /** The running check-and-connect of this button, cancelled by its "Отменить". */
    private var job: Job? = null

    override fun invoke(): Any? {
        val session = session!!
        val checking = checking!!
        val current = state!!.value
        val blocked = App.instance.blockReason.value != null && current !is Connected
        when {
            blocked -> {
                checking.setValue(true)
                scope!!.launch {
                    try {
                        App.instance.restoreAccess()
                    } finally {
                        checking.setValue(false)
                    }
                }
            }
            current is Connected -> session.disconnectByUser()
            checking.getValue() == true || current is Connecting -> {
                job?.cancel()
                checking.setValue(false)
                session.disconnectByUser()
            }
            else -> {
                checking.setValue(true)
                job = scope!!.launch {
                    App.instance.restoreAccess()
                    if (App.instance.blockReason.value == null && App.instance.activated.value) {
                        ConnectionCoroutine(4.toByte(), checking, session, activity).invoke(this)
                    } else {
                        checking.setValue(false)
                    }
                }
            }
        }
        return Unit
    }

    /** Kind 2 as a coroutine body (scope, continuation). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        this::replaceAndConnect.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    private suspend fun replaceAndConnect() {
        prev?.cancelAndJoin()
        val consent = App.instance.vpn.prepareIntent()
        if (consent != null) (UiHost.current?.activity as? MainActivity)?.launcher?.launch(consent)
    }
}
