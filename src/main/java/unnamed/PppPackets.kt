package unnamed

import java.nio.ByteBuffer

/** A PPP control packet (code, identifier, length, data) with its SSTP data-packet framing. */
abstract class Packet {
    var id: Byte = 0
    var data = ByteArray(0)
    abstract fun code(): Byte
    open val protocol: Short get() = LCP

    /** The bytes after the 4-byte code/identifier/length header. */
    open fun body(): ByteArray = data

    open fun toBuffer(): ByteBuffer = frame(protocol, code(), id, body())

    companion object {
        const val LCP = 0xC021.toShort()
        const val PAP = 0xC023.toShort()
        const val CHAP = 0xC223.toShort()
        const val EAP = 0xC227.toShort()
        const val IPCP = 0x8021.toShort()

        /** SSTP data packet (0x1000, length), PPP address/control 0xFF03, protocol, then the control packet. */
        fun frame(protocol: Short, code: Byte, id: Byte, body: ByteArray): ByteBuffer {
            val size = 12 + body.size
            val buffer = ByteBuffer.allocate(size)
            buffer.putShort(0x1000).putShort(size.toShort()).putShort(0xFF03.toShort()).putShort(protocol)
            buffer.put(code).put(id).putShort((4 + body.size).toShort()).put(body)
            buffer.flip()
            return buffer
        }
    }
}

/** An LCP Maximum-Receive-Unit option (type 1). */
class MruOption {
    var value = 1500
}

/** An LCP Authentication-Protocol option (type 3): 0xC023 PAP, 0xC223 CHAP (data 0x81 = MS-CHAPv2), 0xC227 EAP. */
class AuthOption {
    var protocol: Short = 0
    var data = ByteArray(0)
}

/**
 * The options of an LCP or IPCP Configure packet. [header] is the PPP protocol they belong to; unknown
 * options are kept raw so that a Reject can echo them.
 */
class Options(var header: Short = Packet.LCP) {
    /** The decompiled default-argument form: bit 0 of [mask] set means [header] takes its default. */
    constructor(header: Int, mask: Int) : this(if (mask and 1 != 0) Packet.LCP else header.toShort())

    var mru: MruOption? = null
    var auth: AuthOption? = null
    /** IPCP IP-Address (type 3), 4 bytes. */
    var address: ByteArray? = null
    var unknown: List<ByteArray> = emptyList()

    fun allOptions(): List<Any> = listOfNotNull<Any>(mru, auth, address) + unknown

    fun toBytes(): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        mru?.let { out.write(byteArrayOf(1, 4, (it.value shr 8).toByte(), it.value.toByte())) }
        auth?.let {
            out.write(byteArrayOf(3, (4 + it.data.size).toByte(), (it.protocol.toInt() shr 8).toByte(), it.protocol.toByte()))
            out.write(it.data)
        }
        address?.let { out.write(byteArrayOf(3, 6)); out.write(it) }
        unknown.forEach { out.write(it) }
        return out.toByteArray()
    }

    companion object {
        fun parse(header: Short, body: ByteArray): Options {
            val options = Options(header)
            val unknown = ArrayList<ByteArray>()
            var i = 0
            while (i + 2 <= body.size) {
                val type = body[i].toInt() and 0xff
                val length = body[i + 1].toInt() and 0xff
                if (length < 2 || i + length > body.size) throw IllegalArgumentException("bad PPP option length $length")
                val value = body.copyOfRange(i + 2, i + length)
                when {
                    header == Packet.LCP && type == 1 && length == 4 ->
                        options.mru = MruOption().also { it.value = ByteBuffer.wrap(value).short.toInt() and 0xffff }
                    header == Packet.LCP && type == 3 && length >= 4 -> options.auth = AuthOption().also {
                        it.protocol = ByteBuffer.wrap(value).short
                        it.data = value.copyOfRange(2, value.size)
                    }
                    header == Packet.IPCP && type == 3 && length == 6 -> options.address = value
                    else -> unknown.add(body.copyOfRange(i, i + length))
                }
                i += length
            }
            options.unknown = unknown
            return options
        }
    }
}

/** An LCP/IPCP Configure packet; kind 3 = Request, 0 = Ack, 1 = Nak, 2 = Reject (PPP codes 1, 2, 3, 4). */
class PacketSource(val kind: Int) : Packet() {
    var options = Options()
    override val protocol: Short get() = options.header
    override fun code(): Byte = when (kind) { 3 -> 1; 0 -> 2; 1 -> 3; else -> 4 }
    override fun body(): ByteArray = options.toBytes()
}

/** A PAP or CHAP packet, in or out; [data] is everything after the header. */
class PppMessage(override val protocol: Short, private val code: Byte, id: Byte, data: ByteArray) : Packet() {
    init {
        this.id = id
        this.data = data
    }
    override fun code(): Byte = code
}

/** A received EAP packet (1 Request, 3 Success, 4 Failure); [data] is the type data after [type]. */
class EapMessage(private val code: Byte, id: Byte, val type: Byte, data: ByteArray) : Packet() {
    init {
        this.id = id
        this.data = data
    }
    override val protocol: Short get() = EAP
    override fun code(): Byte = code
}

/** An outgoing EAP Response; [code] is its EAP Type (1 Identity, 3 Nak, 26 MS-CHAPv2). */
class OutPacket : Packet() {
    var code: Byte = 0
    override val protocol: Short get() = EAP
    override fun code(): Byte = 2
    override fun body(): ByteArray = byteArrayOf(code) + data
}

/** LCP Echo-Request (code 9), received or sent as a keep-alive; the magic number (none negotiated: 0) comes first. */
class Ping : Packet() {
    override fun code(): Byte = 9
    override fun body(): ByteArray = ByteArray(4) + data
}

/** LCP Echo-Reply (code 10). */
class Pong : Packet() {
    override fun code(): Byte = 10
    override fun body(): ByteArray = ByteArray(4) + data
}

/** A received LCP packet that needs no reply: Terminate-Ack (6) or Discard-Request (11). */
class Ack(private val code: Byte) : Packet() {
    override fun code(): Byte = code
}

/** A received LCP Terminate-Request (code 5). */
class Close : Packet() {
    override fun code(): Byte = 5
}

/** LCP Terminate-Ack (code 6), sent in reply to Close. */
class Terminate : Packet() {
    override fun code(): Byte = 6
}

/** LCP Protocol-Reject (code 8): data is the rejected protocol and the rejected packet. */
class Reject : Packet() {
    override fun code(): Byte = 8
}

/** A received LCP Code-Reject (code 7). */
class CodeReject : Packet() {
    override fun code(): Byte = 7
}

/** Parses the PPP control packets the read loop finds and hands each to the registered layer that takes it. */
object PacketHandlers {
    private class Parsed(val size: Int, val code: Byte, val id: Byte, val body: ByteArray)

    private suspend fun parse(loop: PacketDispatcher, code: Byte, buffer: ByteBuffer): Parsed? {
        val start = buffer.position()
        val size = buffer.getShort(start + 2).toInt() and 0xffff
        val length = if (size >= 12) buffer.getShort(start + 10).toInt() and 0xffff else -1
        if (length < 4 || 8 + length > size) {
            loop.connection.events.send(AuthError(ProtocolChannel.PPP, ErrorCode.ERR_PARSING_FAILED, "PPP length $length"))
            return null
        }
        val body = ByteArray(length - 4)
        System.arraycopy(buffer.array(), buffer.arrayOffset() + start + 12, body, 0, body.size)
        Common.skip(buffer, size)
        return Parsed(size, code, buffer.get(start + 9), body)
    }

    private fun <T : Packet> T.withId(id: Byte, data: ByteArray = ByteArray(0)): T {
        this.id = id
        this.data = data
        return this
    }

    suspend fun handleLcp(loop: PacketDispatcher, code: Byte, buffer: ByteBuffer): Boolean {
        val parsed = parse(loop, code, buffer) ?: return false
        val echoData = if (parsed.body.size >= 4) parsed.body.copyOfRange(4, parsed.body.size) else ByteArray(0)
        val packet: Packet = when (parsed.code.toInt()) {
            1, 2, 3, 4 -> PacketSource(when (parsed.code.toInt()) { 1 -> 3; 2 -> 0; 3 -> 1; else -> 2 })
                .also { it.options = Options.parse(Packet.LCP, parsed.body) }.withId(parsed.id)
            5 -> Close().withId(parsed.id, parsed.body)
            6, 11 -> Ack(parsed.code).withId(parsed.id, parsed.body)
            7 -> CodeReject().withId(parsed.id, parsed.body)
            8 -> Reject().withId(parsed.id, parsed.body)
            9 -> Ping().withId(parsed.id, echoData)
            10 -> Pong().withId(parsed.id, echoData)
            else -> PppMessage(Packet.LCP, parsed.code, parsed.id, parsed.body)
        }
        val negotiator = loop.find<AuthMethod> { it.channel == ProtocolChannel.LCP }
        if (packet is PacketSource && negotiator != null) negotiator.incoming.send(packet)
        else loop.find<DataChannel>()?.incoming?.send(packet)
        return true
    }

    suspend fun handlePap(loop: PacketDispatcher, code: Byte, buffer: ByteBuffer): Boolean {
        val parsed = parse(loop, code, buffer) ?: return false
        loop.find<PapAuthenticator>()?.incoming?.send(PppMessage(Packet.PAP, parsed.code, parsed.id, parsed.body))
        return true
    }

    suspend fun handleChap(loop: PacketDispatcher, code: Byte, buffer: ByteBuffer): Boolean {
        val parsed = parse(loop, code, buffer) ?: return false
        loop.find<MsChapV2Client>()?.incoming?.send(PppMessage(Packet.CHAP, parsed.code, parsed.id, parsed.body))
        return true
    }

    suspend fun handleEap(loop: PacketDispatcher, code: Byte, buffer: ByteBuffer): Boolean {
        val parsed = parse(loop, code, buffer) ?: return false
        val type = if (parsed.body.isNotEmpty()) parsed.body[0] else 0
        val data = if (parsed.body.isNotEmpty()) parsed.body.copyOfRange(1, parsed.body.size) else parsed.body
        loop.find<ChapAuthenticator>()?.channel?.send(EapMessage(parsed.code, parsed.id, type, data))
        return true
    }

    suspend fun handleIpcp(loop: PacketDispatcher, code: Byte, buffer: ByteBuffer): Boolean {
        val parsed = parse(loop, code, buffer) ?: return false
        if (parsed.code.toInt() !in 1..4) return true
        val packet = PacketSource(when (parsed.code.toInt()) { 1 -> 3; 2 -> 0; 3 -> 1; else -> 2 })
            .also { it.options = Options.parse(Packet.IPCP, parsed.body) }.withId(parsed.id)
        loop.find<AuthMethod> { it.channel == ProtocolChannel.IPCP }?.incoming?.send(packet)
        return true
    }

    /** IPv6CP is not run here, so it is protocol-rejected like any unknown protocol. */
    suspend fun handleIpv6cp(loop: PacketDispatcher, code: Byte, buffer: ByteBuffer): Boolean {
        val size = buffer.getShort(buffer.position() + 2).toInt() and 0xffff
        return handleUnknown(loop, buffer.getShort(buffer.position() + 6), size, buffer)
    }

    /** Sends an LCP Protocol-Reject carrying the rejected protocol and packet, and drops the packet. */
    suspend fun handleUnknown(loop: PacketDispatcher, protocol: Short, size: Int, buffer: ByteBuffer): Boolean {
        val rejected = ByteArray(size - 6)
        System.arraycopy(buffer.array(), buffer.arrayOffset() + buffer.position() + 6, rejected, 0, rejected.size)
        Common.skip(buffer, size)
        loop.connection.transport.send(Reject().withId(loop.nextId(), rejected).toBuffer())
        return true
    }

    suspend fun handleControl(loop: PacketDispatcher, messageType: Short, buffer: ByteBuffer): Boolean {
        val size = buffer.getShort(buffer.position() + 2).toInt() and 0xffff
        val message = ByteArray(size)
        System.arraycopy(buffer.array(), buffer.arrayOffset() + buffer.position(), message, 0, size)
        Common.skip(buffer, size)
        loop.find<SstpControl>()?.incoming?.send(ByteBuffer.wrap(message))
        return true
    }
}
