package unnamed

import com.renlavik.connect.sstp.SstpService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull

/** The layer or step of an SSTP session that reports an event; SstpConnector.waitFor keys on it. */
enum class ProtocolChannel {
    IP, SSL, SSTP_REQUEST, SSTP_CONTROL, SSTP_DATA, INCOMING, PPP, LCP, LCP_MRU, LCP_AUTH,
    EAP, PAP, CHAP, MSCHAPV2, IPCP, ROUTE, IPv4,
}

/** The outcome an event carries: PROCEEDED when a step succeeded, else what went wrong. */
enum class ErrorCode {
    PROCEEDED,
    ERR_PARSING_FAILED,
    ERR_INVALID_ADDRESS,
    ERR_TIMEOUT,
    ERR_UNKNOWN_TYPE,
    ERR_INVALID_PACKET_SIZE,
    ERR_TERMINATE_REQUESTED,
    ERR_PROTOCOL_REJECTED,
    ERR_CODE_REJECTED,
    ERR_UNEXPECTED_MESSAGE,
    ERR_VERIFICATION_FAILED,
    ERR_AUTHENTICATION_FAILED,
    ERR_OPTION_REJECTED,
    ERR_EXCEPTION,
}

/** A session event: which layer reports which outcome, with an optional detail. */
data class AuthError(val channel: ProtocolChannel, val code: ErrorCode, val detail: String?)

/** Thrown when LCP settled on an authentication protocol the client does not run; the message is its name. */
class AuthProtocolException(message: String, val flags: Int) : IllegalStateException(message)

/** The state of one SSTP connection, shared by all its layers. */
class Connection(val service: SstpService, val settings: SstpConfig) {
    lateinit var transport: Transport
    lateinit var tunnel: TunDevice
    val events = Channel<AuthError>(Channel.UNLIMITED)
    var authProtocol = ""
    val authProtocols = listOf("EAP-MSCHAPv2", "MSCHAPv2", "PAP")
    var mru = 1500
    val identity: String get() = settings.login
    var assignedAddress = ByteArray(4)
    val builder = service.Builder()

    /** Higher-layer authentication key for the SSTP crypto binding (zeros unless MS-CHAPv2 set it). */
    var hlak = ByteArray(32)

    private val errorHandler = CoroutineExceptionHandler { _, e ->
        events.trySend(AuthError(ProtocolChannel.SSL, ErrorCode.ERR_EXCEPTION, e.message ?: e.javaClass.simpleName))
    }

    fun dispatcherContext(): CoroutineContext = Dispatchers.IO + errorHandler

    fun isTransportStarted() = ::transport.isInitialized

    fun isTunnelSet() = ::tunnel.isInitialized
}

/** Owner of one SSTP connection: its session and the layers that sstpConnectCoroutine starts. */
class SstpConnector(val session: Connection) {
    lateinit var dispatcher: PacketDispatcher
    lateinit var control: SstpControl
    var dataChannel: DataChannel? = null
    var eapAuth: ChapAuthenticator? = null
    var msChap: MsChapV2Client? = null
    var monitor: SessionMonitor? = null

    /**
     * Reads session events until [channel] reports PROCEEDED (true). Any error event, or the timeout, returns
     * false and publishes the failure as SstpService's Error state.
     */
    suspend fun waitFor(channel: ProtocolChannel, timeoutMs: Long?): Boolean {
        val next: suspend () -> AuthError = {
            var event = session.events.receive()
            while (event.code == ErrorCode.PROCEEDED && event.channel != channel) event = session.events.receive()
            event
        }
        val event = if (timeoutMs == null) next() else withTimeoutOrNull(timeoutMs) { next() }
        if (event != null && event.code == ErrorCode.PROCEEDED) return true
        SstpService.state.value = SstpStatus.Error(errorText(event))
        return false
    }

    private fun errorText(event: AuthError?): String {
        val cfg = session.settings
        return when {
            event == null -> "${cfg.host}: сервер не ответил (SSTP, TCP ${cfg.port})"
            event.code == ErrorCode.ERR_AUTHENTICATION_FAILED -> "сервер не принял логин — доступ отозван или профиль устарел"
            else -> "${cfg.host}: ошибка SSTP (${event.channel}, ${event.code})" + (event.detail?.let { ": $it" } ?: "")
        }
    }
}
