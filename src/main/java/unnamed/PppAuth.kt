/*
 * Runs the PPP negotiation and login steps of the SSTP session. The read loop delivers packets to
 * each negotiator, the EAP, PAP and MS-CHAPv2 clients through their channels, and each client
 * reports its outcome as an AuthError event on connection.events. ProtocolTask and PapTask are the
 * coroutine bodies that run these loops. ChapHandler computes the MS-CHAPv2 answer from the
 * server's challenge and checks the server's authenticator string. After a verified Success it
 * stores the master keys in connection.hlak, so verify and finish depend on respond having run
 * first.
 */
package unnamed

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull
import org.bouncycastle.crypto.digests.MD4Digest
import org.bouncycastle.crypto.engines.DESEngine
import org.bouncycastle.crypto.params.KeyParameter

/** Base of the PPP configuration-protocol negotiators (LCP, IPCP) that ConnectionCoroutine kind 0 runs. */
abstract class AuthMethod(val channel: ProtocolChannel, val connection: Connection) {
    /**
     * Unlimited capacity means the read loop's send never suspends while waiting on this
     * negotiator.
     */
    val incoming = Channel<Packet>(Channel.UNLIMITED)
    /**
     * Incremented before each request, so the first request goes out with id 1; as a Byte it wraps
     * from 127 to -128.
     */
    var requestId: Byte = 0
    var isRequestAcked = false
    var isPeerAcked = false
    var status = 0

    abstract fun createRequest(): Packet
    abstract fun createAck(packet: Packet): Packet
    abstract fun createNak(packet: Packet): Packet?
    abstract fun createReject(packet: Packet): Packet?
    abstract suspend fun onRejected(packet: Packet): Any?

    /** Takes the values the peer asks for in a Nak of our request (the MRU for LCP). */
    open suspend fun handleNak(packet: Packet) {
        (packet as PacketSource).options.mru?.let { connection.mru = it.value }
    }

    suspend fun sendRequest() {
        val request = createRequest()
        requestId++
        request.id = requestId
        connection.transport.send(request.toBuffer())
    }
}

/** The IPCP negotiator: asks for an address and takes the one the server offers in its Nak. */
class AddressNegotiator(channel: ProtocolChannel, connection: Connection) : AuthMethod(channel, connection) {
    /**
     * Asks for whatever connection.assignedAddress holds; once handleNak stores the server's
     * offer, the next request asks for that address.
     */
    override fun createRequest(): Packet = PacketSource(3).also {
        it.options.header = Packet.IPCP
        it.options.address = connection.assignedAddress
    }

    /**
     * Acks by echoing the peer's id and its parsed options unchanged.
     */
    override fun createAck(packet: Packet): Packet = PacketSource(0).also {
        it.id = packet.id
        it.options = (packet as PacketSource).options
    }

    /** The server's own options are taken as offered. */
    override fun createNak(packet: Packet): Packet? = null

    override fun createReject(packet: Packet): Packet? {
        val source = packet as PacketSource
        // Only options that Options.parse could not place are rejected; with none, null means
        // there is nothing to reject.
        if (source.options.unknown.isEmpty()) return null
        return PacketSource(2).also {
            it.id = source.id
            // The Reject carries the raw bytes of the unknown options under the IPCP protocol.
            it.options = Options(Packet.IPCP).apply { unknown = source.options.unknown }
        }
    }

    override suspend fun onRejected(packet: Packet): Any? {
        // Any rejection of our IPCP request is reported as ERR_OPTION_REJECTED.
        connection.events.send(AuthError(channel, ErrorCode.ERR_OPTION_REJECTED, null))
        return Unit
    }

    /**
     * Replaces the base MRU handling: for IPCP only the offered address is taken, and a Nak
     * without one leaves assignedAddress as it was.
     */
    override suspend fun handleNak(packet: Packet) {
        (packet as PacketSource).options.address?.let { connection.assignedAddress = it }
    }
}

/** Receives the next packet for a negotiator. */
class PacketReceiver(val tunnel: AuthMethod, completion: Continuation<*>?, val kind: Byte = 0) : suspend (CoroutineScope) -> Packet {
    /**
     * Suspends until the read loop delivers the negotiator's next packet.
     */
    override suspend fun invoke(scope: CoroutineScope): Packet = tunnel.incoming.receive()
}

/** Session jobs by kind: 5 SSTP control messages, 3 the EAP client loop, 1 the MS-CHAPv2 client. */
class ProtocolTask(val receiver: Any, completion: Continuation<*>?, val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            5 -> (receiver as SstpControl).handleMessages()
            3 -> runEap(receiver as ChapAuthenticator)
            else -> (receiver as MsChapV2Client).run()
        }
    }

    private suspend fun runEap(auth: ChapAuthenticator) {
        while (true) {
            val packet = auth.channel.receive() as EapMessage
            // EAP code 1 is a Request: type 1 (Identity) goes to sendIdentityRequest, type 26 to
            // handleMessage, and any other type gets a Nak. Codes other than 1, 3 and 4 are
            // ignored and the loop waits again.
            when (packet.code().toInt()) {
                1 -> when (packet.type.toInt()) {
                    1 -> auth.sendIdentityRequest(packet)
                    26 -> auth.handleMessage(packet)
                    else -> auth.sendNak(packet)
                }
                // Success and Failure each send one event and end the loop.
                3 -> {
                    auth.connection.events.send(AuthError(ProtocolChannel.EAP, ErrorCode.PROCEEDED, null))
                    return
                }
                4 -> {
                    auth.connection.events.send(AuthError(ProtocolChannel.EAP, ErrorCode.ERR_AUTHENTICATION_FAILED, null))
                    return
                }
            }
        }
    }
}

/** The PAP client: Authenticate-Request with the login and password, resent every 3 s until answered. */
class PapAuthenticator(val connection: Connection) {
    val incoming = Channel<Packet>(Channel.UNLIMITED)

    suspend fun run() {
        val user = connection.identity.toByteArray()
        val password = connection.settings.password.toByteArray()
        // Each length takes one byte, so a 5-byte login becomes 0x05 followed by its 5 bytes, then
        // the password's length byte and bytes.
        val body = byteArrayOf(user.size.toByte()) + user + byteArrayOf(password.size.toByte()) + password
        var id: Byte = 0
        while (true) {
            id++
            connection.transport.send(PppMessage(Packet.PAP, 1, id, body).toBuffer())
            // With no reply within 3000 ms, the request is resent under a new id. Replies to older
            // ids are skipped, so only an answer to the latest attempt counts.
            val reply = withTimeoutOrNull(3000L) { incoming.receive() } ?: continue
            if (reply.id != id) continue
            // PAP code 2 is Authenticate-Ack; any other code counts as failure.
            val code = if (reply.code().toInt() == 2) ErrorCode.PROCEEDED else ErrorCode.ERR_AUTHENTICATION_FAILED
            connection.events.send(AuthError(ProtocolChannel.PAP, code, null))
            return
        }
    }
}

/**
 * Coroutine body that runs the PAP client until it reports its result.
 */
class PapTask(val auth: PapAuthenticator, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = auth.run()
}

/** The PPP CHAP client with MS-CHAPv2 (0xC223, algorithm 0x81). */
class MsChapV2Client(val connection: Connection) {
    var job: Job? = null
    val incoming = Channel<Packet>(Channel.UNLIMITED)
    /**
     * Keeps the challenge values between the Challenge and the Success messages.
     */
    private val handler = ChapHandler(connection)

    suspend fun run() {
        while (true) {
            val packet = incoming.receive()
            val buf = ByteBuffer.wrap(packet.data)
            when (packet.code().toInt()) {
                // Code 1 is a Challenge, answered with a Response (code 2) under the same id.
                1 -> {
                    val challenge = ChallengeMessage().also { it.length = packet.data.size }
                    challenge.read(buf)
                    val response = handler.respond(challenge)
                    connection.transport.send(PppMessage(Packet.CHAP, 2, packet.id, response.toBuffer().array()).toBuffer())
                }
                // Code 3 is Success. Keys are derived only if the server's authenticator string
                // checks out; in either case one event is sent and the loop ends.
                3 -> {
                    val success = ResponseMessage().also { it.length = packet.data.size }
                    success.read(buf)
                    val verified = handler.verify(success)
                    if (verified) handler.finish()
                    val code = if (verified) ErrorCode.PROCEEDED else ErrorCode.ERR_VERIFICATION_FAILED
                    connection.events.send(AuthError(ProtocolChannel.CHAP, code, null))
                    return
                }
                // Code 4 is Failure.
                4 -> {
                    connection.events.send(AuthError(ProtocolChannel.CHAP, ErrorCode.ERR_AUTHENTICATION_FAILED, null))
                    return
                }
            }
        }
    }
}

/** The body of an MS-CHAPv2 Challenge: value size, authenticator challenge, server name; [length] bytes. */
class ChallengeMessage {
    /**
     * Must be set to the body size before read, because the name length is derived from it.
     */
    var length = 0
    var challenge = ByteArray(16)
    var name = ByteArray(0)

    fun read(buf: ByteBuffer) {
        val size = buf.get().toInt() and 0xff
        challenge = ByteArray(size).also { buf.get(it) }
        // Example: a 49-byte body whose size byte is 16 leaves 49 - 1 - 16 = 32 bytes of name.
        name = ByteArray(length - 1 - size).also { buf.get(it) }
    }
}

/** The body of an MS-CHAPv2 Success: "S=<40 hex digits> M=<message>", [length] bytes. */
class ResponseMessage {
    var length = 0
    var message = ""

    fun read(buf: ByteBuffer) {
        // Reads exactly length bytes as ASCII; verify compares only the first 42 characters.
        message = String(ByteArray(length).also { buf.get(it) }, Charsets.US_ASCII)
    }
}

/** The MS-CHAPv2 Response value (peer challenge, 8 reserved bytes, NT-Response, flags) and the user name. */
class ChapResponse(private val peerChallenge: ByteArray, private val ntResponse: ByteArray, private val name: ByteArray) {
    /**
     * 1 size byte + 16 peer challenge + 8 reserved + 24 NT-Response + 1 flags byte = 50, plus the
     * name.
     */
    fun size(): Int = 50 + name.size

    fun toBuffer(): ByteBuffer {
        val buffer = ByteBuffer.allocate(size())
        // The leading 49 is the value size (16 + 8 + 24 + 1); the flags byte is 0.
        buffer.put(49).put(peerChallenge).put(ByteArray(8)).put(ntResponse).put(0).put(name)
        buffer.flip()
        return buffer
    }
}

/** MS-CHAPv2 (RFC 2759) for the login in SstpConfig, and the MPPE master keys (RFC 3079) for the crypto binding. */
class ChapHandler(private val connection: Connection) {
    /**
     * Saved by respond so that verify and finish reuse the same values.
     */
    private var authChallenge = ByteArray(16)
    private var peerChallenge = ByteArray(16)
    private var ntResponse = ByteArray(24)

    private val user get() = connection.identity.toByteArray()
    /**
     * MD4 of the password encoded as UTF-16LE, recomputed on each access.
     */
    private val passwordHash get() = md4(connection.settings.password.toByteArray(Charsets.UTF_16LE))

    fun respond(challenge: ChallengeMessage): ChapResponse {
        authChallenge = challenge.challenge
        // A fresh random peer challenge for each Challenge message.
        peerChallenge = ByteArray(16).also { SecureRandom().nextBytes(it) }
        // The challenge hash is the first 8 bytes of a SHA-1 over the peer challenge, the server
        // challenge and the user name.
        val challengeHash = sha1(peerChallenge, authChallenge, user).copyOf(8)
        val hash = passwordHash.copyOf(21)
        // The 16-byte hash is zero-padded to 21 bytes and cut into three 7-byte DES keys at
        // offsets 0, 7 and 14. Their three 8-byte ciphertexts form the 24-byte NT-Response.
        ntResponse = des(challengeHash, hash, 0) + des(challengeHash, hash, 7) + des(challengeHash, hash, 14)
        return ChapResponse(peerChallenge, ntResponse, user)
    }

    fun verify(success: ResponseMessage): Boolean {
        // Hashes the password hash again, then hashes it with the NT-Response and MAGIC1.
        val digest = sha1(md4(passwordHash), ntResponse, MAGIC1)
        val expected = sha1(digest, sha1(peerChallenge, authChallenge, user).copyOf(8), MAGIC2)
        // 20 bytes give 40 hex digits, so with "S=" the expected string is 42 characters. It is
        // compared with the start of the message, ignoring case.
        val text = "S=" + expected.joinToString("") { "%02X".format(it) }
        return success.message.take(42).equals(text, ignoreCase = true)
    }

    /** Derives the master keys; the client's HLAK is MasterReceiveKey followed by MasterSendKey. */
    fun finish() {
        // First 16 bytes of a SHA-1 over the hashed password hash, the NT-Response and the master
        // constant.
        val masterKey = sha1(md4(passwordHash), ntResponse, MASTER_MAGIC).copyOf(16)
        // Each session key hashes the master key with 40 zero bytes, the direction constant and 40
        // bytes of 0xF2, cut to 16 bytes.
        val sendKey = sha1(masterKey, ByteArray(40), SEND_MAGIC, ByteArray(40) { 0xf2.toByte() }).copyOf(16)
        val receiveKey = sha1(masterKey, ByteArray(40), RECEIVE_MAGIC, ByteArray(40) { 0xf2.toByte() }).copyOf(16)
        // 32 bytes: the receive key first, then the send key.
        connection.hlak = receiveKey + sendKey
    }

    private companion object {
        val MAGIC1 = "Magic server to client signing constant".toByteArray(Charsets.US_ASCII)
        val MAGIC2 = "Pad to make it do more than one iteration".toByteArray(Charsets.US_ASCII)
        val MASTER_MAGIC = "This is the MPPE Master Key".toByteArray(Charsets.US_ASCII)
        val SEND_MAGIC = "On the client side, this is the send key; on the server side, it is the receive key."
            .toByteArray(Charsets.US_ASCII)
        val RECEIVE_MAGIC = "On the client side, this is the receive key; on the server side, it is the send key."
            .toByteArray(Charsets.US_ASCII)

        /**
         * The parts are hashed in order as one SHA-1 input.
         */
        fun sha1(vararg parts: ByteArray): ByteArray =
            MessageDigest.getInstance("SHA-1").apply { parts.forEach { update(it) } }.digest()

        fun md4(data: ByteArray): ByteArray {
            val digest = MD4Digest()
            digest.update(data, 0, data.size)
            return ByteArray(16).also { digest.doFinal(it, 0) }
        }

        /** DES-encrypts [block] with the 7 key bytes at [offset], spread to 8 bytes (parity bits left 0). */
        fun des(block: ByteArray, key7: ByteArray, offset: Int): ByteArray {
            val key = ByteArray(8)
            var bits = 0L
            for (i in 0 until 7) bits = (bits shl 8) or (key7[offset + i].toLong() and 0xff)
            // Packs the 7 key bytes into a 56-bit value and cuts it into eight 7-bit groups, each
            // shifted left one bit. Example: a first key byte of 0xFF gives 1111111, so the first
            // DES key byte is 0xFE.
            for (i in 0 until 8) key[i] = (((bits shr (49 - 7 * i)) and 0x7f).toInt() shl 1).toByte()
            val engine = DESEngine()
            // true selects encryption; a single 8-byte block is processed.
            engine.init(true, KeyParameter(key))
            return ByteArray(8).also { engine.processBlock(block, 0, it, 0) }
        }
    }
}
