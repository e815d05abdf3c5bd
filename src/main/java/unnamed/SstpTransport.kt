package unnamed

import android.os.ParcelFileDescriptor
import java.io.EOFException
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.Principal
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLEngine
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedKeyManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

object Common {
    fun skip(buffer: ByteBuffer, count: Int) {
        buffer.position(buffer.position() + count)
    }
}

/** Offers the device's key and certificate when the server asks for a client certificate. */
private class DeviceKeyManager(private val key: PrivateKey, private val cert: X509Certificate) : X509ExtendedKeyManager() {
    override fun getClientAliases(keyType: String?, issuers: Array<out Principal>?) = arrayOf("device")
    override fun chooseClientAlias(keyType: Array<out String>?, issuers: Array<out Principal>?, socket: Socket?) = "device"
    override fun chooseEngineClientAlias(keyType: Array<out String>?, issuers: Array<out Principal>?, engine: SSLEngine?) = "device"
    override fun getServerAliases(keyType: String?, issuers: Array<out Principal>?): Array<String>? = null
    override fun chooseServerAlias(keyType: String?, issuers: Array<out Principal>?, socket: Socket?): String? = null
    override fun getCertificateChain(alias: String?) = arrayOf(cert)
    override fun getPrivateKey(alias: String?) = key
}

/** The TLS connection to the SSTP server, opened with the SSTP HTTP duplex-post handshake. */
class Transport(val session: Connection) {
    var job: Job? = null
    private lateinit var socket: SSLSocket
    private lateinit var input: InputStream
    private lateinit var output: OutputStream
    lateinit var serverCertificate: X509Certificate

    suspend fun start() {
        val cfg = session.settings
        val trust = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType())
        trust.load(null)
        trust.setCertificateEntry("ca", cfg.caCert)
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trust) }
        val context = SSLContext.getInstance("TLS")
        context.init(arrayOf(DeviceKeyManager(cfg.privateKey, cfg.cert)), trustManagers.trustManagers, SecureRandom())
        val plain = Socket()
        // The tunnel's own connection must bypass the VPN it carries.
        session.service.protect(plain)
        plain.connect(InetSocketAddress(cfg.host, cfg.port), 10000)
        socket = context.socketFactory.createSocket(plain, cfg.host, cfg.port, true) as SSLSocket
        socket.startHandshake()
        serverCertificate = socket.session.peerCertificates[0] as X509Certificate
        input = socket.inputStream
        output = socket.outputStream
        val request = "SSTP_DUPLEX_POST /sra_{BA195980-CD49-458b-9E23-C84EE0ADCD75}/ HTTP/1.1\r\n" +
            "Content-Length: 18446744073709551615\r\n" +
            "Host: ${cfg.host}\r\n" +
            "SSTPCORRELATIONID: {${UUID.randomUUID().toString().uppercase()}}\r\n\r\n"
        output.write(request.toByteArray(Charsets.US_ASCII))
        output.flush()
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) {
            val b = input.read()
            if (b < 0 || head.length > 8192) throw EOFException("SSTP: no HTTP reply")
            head.append(b.toChar())
        }
        val status = head.lineSequence().first()
        if (status.split(' ').getOrNull(1) != "200") {
            session.events.send(AuthError(ProtocolChannel.SSL, ErrorCode.ERR_UNEXPECTED_MESSAGE, status))
            return
        }
        // Reads return now and then so that the read loop can check its timers.
        socket.soTimeout = 1000
        session.events.send(AuthError(ProtocolChannel.SSL, ErrorCode.PROCEEDED, null))
    }

    suspend fun send(buf: ByteBuffer) {
        synchronized(this) {
            output.write(buf.array(), buf.arrayOffset() + buf.position(), buf.remaining())
            output.flush()
        }
    }

    /** Compacts [buffer] and reads more bytes into it; returns with nothing new when the read times out. */
    suspend fun fill(buffer: ByteBuffer) {
        buffer.compact()
        try {
            val n = input.read(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining())
            if (n < 0) throw EOFException("SSTP: the server closed the connection")
            buffer.position(buffer.position() + n)
        } catch (e: SocketTimeoutException) {
        } finally {
            buffer.flip()
        }
    }

    fun close() {
        try { socket.close() } catch (e: Throwable) {}
    }
}

class TransportTask(val transport: Transport, completion: Continuation<*>?, val kind: Byte = 2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = transport.start()
}

/** The VPN interface and its streams. */
class TunDevice(val owner: Connection) {
    var input: FileInputStream? = null
    var output: FileOutputStream? = null
    var descriptor: ParcelFileDescriptor? = null

    fun close() {
        try { descriptor?.close() } catch (e: Throwable) {}
    }
}

/** A keep-alive timer of the read loop: after [interval] of silence it sends one echo, after another it times out. */
class EchoTimer(private val interval: Long, private val echo: suspend () -> Unit) {
    var lastTime = 0L
    var isPending = false

    suspend fun check(): Boolean {
        if (System.currentTimeMillis() - lastTime < interval) return true
        if (isPending) return false
        isPending = true
        lastTime = System.currentTimeMillis()
        echo()
        return true
    }
}

/** Reads the SSTP stream (ConnectionCoroutine kind 1) and routes packets to the registered layers. */
class PacketDispatcher(val connection: Connection) {
    var job: Job? = null
    val bufferSize = 0x4000
    private val handlers = CopyOnWriteArrayList<Any>()
    private var lastId: Byte = 0

    val sstpTimer = EchoTimer(20000L) { connection.transport.send(SstpControl.message(SstpControl.ECHO_REQUEST)) }
    val pppTimer = EchoTimer(20000L) { connection.transport.send(Ping().also { it.id = nextId() }.toBuffer()) }

    fun register(handler: Any) {
        handlers.add(handler)
    }

    fun unregister(handler: Any) {
        handlers.remove(handler)
    }

    inline fun <reified T> find(test: (T) -> Boolean = { true }): T? = handlers().filterIsInstance<T>().firstOrNull(test)

    fun handlers(): List<Any> = handlers

    fun nextId(): Byte {
        lastId++
        return lastId
    }
}

/** The SSTP control layer: call set-up, crypto binding, echo and disconnect. */
class SstpControl(val session: Connection) {
    var mainJob: Job? = null
    var requestJob: Job? = null
    val incoming = Channel<ByteBuffer>(Channel.UNLIMITED)
    private var hashProtocol = 2
    private var nonce = ByteArray(32)

    /** Sends Call Connect Request and waits for the server's Ack (PROCEEDED on SSTP_REQUEST) or Nak. */
    suspend fun requestCall() {
        session.transport.send(message(CALL_CONNECT_REQUEST, attribute(ATTR_ENCAPSULATED_PROTOCOL, byteArrayOf(0, 1))))
        val reply = incoming.receive()
        val type = reply.getShort(4).toInt()
        if (type != CALL_CONNECT_ACK) {
            session.events.send(AuthError(ProtocolChannel.SSTP_REQUEST, ErrorCode.ERR_UNEXPECTED_MESSAGE, "SSTP message $type"))
            return
        }
        val request = attributes(reply)[ATTR_CRYPTO_BINDING_REQ]
        if (request != null && request.size >= 36) {
            hashProtocol = if (request[3].toInt() and 2 != 0) 2 else 1
            nonce = request.copyOfRange(4, 36)
        }
        session.events.send(AuthError(ProtocolChannel.SSTP_REQUEST, ErrorCode.PROCEEDED, null))
    }

    /** Control messages after the call is accepted (ProtocolTask kind 5); ends when the server closes the call. */
    suspend fun handleMessages() {
        while (true) {
            val msg = incoming.receive()
            when (val type = msg.getShort(4).toInt()) {
                ECHO_REQUEST -> session.transport.send(message(ECHO_RESPONSE))
                ECHO_RESPONSE -> {}
                // The server confirms the Call Disconnect we sent: the call is over.
                CALL_DISCONNECT_ACK -> return
                CALL_DISCONNECT, CALL_ABORT -> {
                    if (type == CALL_DISCONNECT) session.transport.send(message(CALL_DISCONNECT_ACK))
                    session.events.send(AuthError(ProtocolChannel.SSTP_CONTROL, ErrorCode.ERR_TERMINATE_REQUESTED, null))
                    return
                }
                else -> session.events.send(AuthError(ProtocolChannel.SSTP_CONTROL, ErrorCode.ERR_UNEXPECTED_MESSAGE, "SSTP message $type"))
            }
        }
    }

    /** Sends Call Connected with the crypto binding over the server certificate and the authentication keys. */
    suspend fun finishSetup() {
        val sha256 = hashProtocol == 2
        val certHash = MessageDigest.getInstance(if (sha256) "SHA-256" else "SHA-1")
            .digest(session.transport.serverCertificate.encoded).copyOf(32)
        val binding = ByteArray(100)
        binding[3] = hashProtocol.toByte()
        nonce.copyInto(binding, 4)
        certHash.copyInto(binding, 36)
        val unsigned = message(CALL_CONNECTED, attribute(ATTR_CRYPTO_BINDING, binding))
        val mac = compoundMac(session.hlak, hashProtocol, unsigned.array())
        mac.copyInto(binding, 68)
        session.transport.send(message(CALL_CONNECTED, attribute(ATTR_CRYPTO_BINDING, binding)))
    }

    /** Tells the server the call ends (on DISCONNECT). */
    suspend fun disconnect() {
        session.transport.send(message(CALL_DISCONNECT))
    }

    companion object {
        const val CALL_CONNECT_REQUEST = 1
        const val CALL_CONNECT_ACK = 2
        const val CALL_CONNECTED = 4
        const val CALL_ABORT = 5
        const val CALL_DISCONNECT = 6
        const val CALL_DISCONNECT_ACK = 7
        const val ECHO_REQUEST = 8
        const val ECHO_RESPONSE = 9
        const val ATTR_ENCAPSULATED_PROTOCOL = 1
        const val ATTR_CRYPTO_BINDING = 3
        const val ATTR_CRYPTO_BINDING_REQ = 4

        fun attribute(id: Int, value: ByteArray): ByteArray =
            byteArrayOf(0, id.toByte(), 0, (4 + value.size).toByte()) + value

        /** An SSTP control packet: 0x1001, length, message type, attribute count, attributes. */
        fun message(type: Int, vararg attributes: ByteArray): ByteBuffer {
            val size = 8 + attributes.sumOf { it.size }
            val buffer = ByteBuffer.allocate(size)
            buffer.putShort(0x1001).putShort(size.toShort()).putShort(type.toShort()).putShort(attributes.size.toShort())
            attributes.forEach { buffer.put(it) }
            buffer.flip()
            return buffer
        }

        fun attributes(msg: ByteBuffer): Map<Int, ByteArray> {
            val result = HashMap<Int, ByteArray>()
            var i = 8
            repeat(msg.getShort(6).toInt()) {
                val length = msg.getShort(i + 2).toInt() and 0xfff
                if (length < 4 || i + length > msg.limit()) return result
                result[msg.get(i + 1).toInt()] = ByteArray(length - 4) { k -> msg.get(i + 4 + k) }
                i += length
            }
            return result
        }

        /** CMK = T1 of the SSTP PRF over the HLAK; the MAC is an HMAC with it over the Call Connected message. */
        fun compoundMac(hlak: ByteArray, hashProtocol: Int, unsignedMessage: ByteArray): ByteArray {
            val algorithm = if (hashProtocol == 2) "HmacSHA256" else "HmacSHA1"
            val length = if (hashProtocol == 2) 32 else 20
            val prf = Mac.getInstance(algorithm).apply { init(SecretKeySpec(hlak, algorithm)) }
            val cmk = prf.doFinal("SSTP inner method derived CMK".toByteArray(Charsets.US_ASCII) + byteArrayOf(length.toByte(), 0, 1))
            val mac = Mac.getInstance(algorithm).apply { init(SecretKeySpec(cmk, algorithm)) }
            return mac.doFinal(unsignedMessage).copyOf(32)
        }
    }
}

class SstpControlTask(val control: SstpControl, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = control.requestCall()
}

/** The LCP link-maintenance handler once LCP is open (ConnectionCoroutine kind 2): echo and terminate. */
class DataChannel(val connection: Connection) {
    var job: Job? = null
    val incoming = Channel<Packet>(Channel.UNLIMITED)
}

/** The session's job after connecting: carries what the apps send into the VPN interface to the server. */
class SessionMonitor(val connection: Connection) {
    var job: Job? = null

    suspend fun run() {
        val input = connection.tunnel.input ?: return
        val packet = ByteArray(connection.mru)
        while (true) {
            val n = input.read(packet)
            if (n < 0) return
            // Only IPv4 is carried (IPCP is the only network protocol negotiated).
            if (n > 0 && (packet[0].toInt() shr 4) and 0xf == 4) {
                val frame = ByteBuffer.allocate(8 + n)
                frame.putShort(0x1000).putShort((8 + n).toShort()).putShort(0xFF03.toShort()).putShort(0x0021).put(packet, 0, n)
                frame.flip()
                connection.transport.send(frame)
            }
        }
    }
}

class SessionMonitorTask(val monitor: SessionMonitor, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = monitor.run()
}
