package unnamed

import java.nio.ByteBuffer
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

class ChapAuthenticator(val connection: Connection) {

    var job: Job? = null

    val channel = Channel<Packet>(Channel.BUFFERED)

    private var authenticated = false

    private val handler = ChapHandler(connection)

    private var expectedId: Byte = 0

    suspend fun handleMessage(packet: Packet) {
        val buf = ByteBuffer.wrap(packet.data)
        val code = buf.get()
        val id = buf.get()
        // The length field includes the 4 header bytes
        val length = (buf.getShort().toInt() and 0xffff) - 4
        // The body must fill the buffer exactly; short or trailing data fails the check.
        check(length == buf.remaining())
        // Codes other than 1, 3 and 4 are ignored without reply.
        when (code.toInt()) {
            // Challenge
            1 -> {
                // A new challenge clears authentication and sets the id that Success and Failure
                // must echo.
                authenticated = false
                expectedId = id
                val challenge = ChallengeMessage().also { it.length = length }
                challenge.read(buf)
                val chapResponse = handler.respond(challenge)
                // Header is code 2, the challenge id and a total length counting these 4 bytes: a
                // 49-byte response gives 53.
                val responseBuffer = ByteBuffer.allocate(4)
                responseBuffer.put(2)
                responseBuffer.put(expectedId)
                responseBuffer.putShort((chapResponse.size() + 4).toShort())
                connection.transport.send(
                    OutPacket().also {
                        // Replies reuse the incoming packet id.
                        it.id = packet.id
                        it.code = 0x1a
                        it.data = responseBuffer.array() + chapResponse.toBuffer().array()
                    }.toBuffer()
                )
            }

            // Success
            3 -> {
                check(id == expectedId)
                val success = ResponseMessage().also { it.length = length }
                success.read(buf)
                // A failed verification only reports an error; nothing is sent back.
                if (handler.verify(success)) {
                    authenticated = true
                    handler.finish()
                    connection.transport.send(
                        OutPacket().also {
                            it.id = packet.id
                            it.code = 0x1a
                            it.data = byteArrayOf(3)
                        }.toBuffer()
                    )
                } else {
                    connection.events.send(AuthError(ProtocolChannel.MSCHAPV2, ErrorCode.ERR_VERIFICATION_FAILED, null))
                }
            }

            // Failure
            4 -> {
                check(id == expectedId)
                connection.events.send(AuthError(ProtocolChannel.MSCHAPV2, ErrorCode.ERR_AUTHENTICATION_FAILED, null))
            }
        }
    }

    suspend fun sendIdentityRequest(packet: Packet) {
        connection.transport.send(
            OutPacket().also {
                it.id = packet.id
                it.code = 1
                it.data = connection.identity.toByteArray()
            }.toBuffer()
        )
    }

    suspend fun sendNak(packet: Packet) {
        connection.transport.send(
            OutPacket().also {
                it.id = packet.id
                it.code = 3
                // The single data byte equals the code used for challenge replies.
                it.data = byteArrayOf(0x1a)
            }.toBuffer()
        )
    }

}
