/*
 * Builds the option packets for one negotiation: the own request, and ack, nak or reject answers
 * to the peer's request, plus handling of the peer's rejection. MRU and allowed auth methods are
 * read from connection, and the chosen protocol is written back to connection.authProtocol.
 * sentAuth, set once the peer rejects the MRU option, keeps later requests free of that option.
 */
package unnamed

class EapAuthPolicy(
    channel: ProtocolChannel,
    connection: Connection
) : AuthMethod(channel, connection) {

    var sentAuth: Boolean = false

    override fun createRequest(): Packet {
        val ps = PacketSource(3)
        if (!sentAuth) {
            ps.options.mru = MruOption().apply {
                value = connection.mru
            }
        }
        return ps
    }

    override fun createAck(packet: Packet): Packet {
        val source = packet as PacketSource
        return PacketSource(0).also {
            it.id = source.id
            it.options = source.options
        }
    }

    suspend fun handleReject(reject: PacketSource): Any? {
        val events = connection.events
        // Each rejected option is reported as its own AuthError on connection.events, so a reject
        // holding both options sends two events.
        if (reject.options.mru != null) {
            sentAuth = true
            events.send(AuthError(ProtocolChannel.LCP_MRU, ErrorCode.ERR_OPTION_REJECTED, null))
        }

        if (reject.options.auth != null) {
            events.send(AuthError(ProtocolChannel.LCP_AUTH, ErrorCode.ERR_OPTION_REJECTED, null))
        }
        return Unit
    }

    override suspend fun onRejected(packet: Packet): Any? {
        return handleReject(packet as PacketSource)
    }

    override fun createNak(packet: Packet): Packet? {
        val source = packet as PacketSource
        val response = Options(0, 1)
        val request = source.options
        // A missing MRU counts as 1500. Example: a request for 1280 gets a nak proposing 1400,
        // while 1500 or no MRU adds nothing to the response.
        val mru = request.mru?.value ?: 1500
        val methods = connection.authProtocols

        if (mru < 1400) {
            response.mru = MruOption().apply { value = 1400 }
        }

        val auth = request.auth
        val offeredProtocol = auth?.protocol
        // The first branch matching the peer's offered protocol and allowed by
        // connection.authProtocols wins; a request with no auth option matches none, so a
        // counter-proposal is always added for it.
        val selected = when {
            offeredProtocol == Packet.PAP && "PAP" in methods -> {
                connection.authProtocol = "PAP"
                true
            }
            offeredProtocol == Packet.EAP && "EAP-MSCHAPv2" in methods -> {
                connection.authProtocol = "EAP-MSCHAPv2"
                true
            }
            offeredProtocol == Packet.CHAP -> {
                val payload = auth!!.data
                // CHAP options whose data is not exactly one byte throw NotImplementedError
                // instead of being nakked.
                if (payload.size != 1) {
                    throw NotImplementedError(payload.size.toString())
                }
                if (payload[0] == 0x81.toByte() && "MSCHAPv2" in methods) {
                    connection.authProtocol = "MSCHAPv2"
                    true
                } else false
            }
            else -> false
        }

        if (!selected) {
            val resp = AuthOption()
            // Counter-proposal order is EAP, then CHAP with data byte 0x81, then PAP, depending on
            // which names appear in methods; if none appear, it throws.
            when {
                "EAP-MSCHAPv2" in methods -> resp.protocol = Packet.EAP
                "MSCHAPv2" in methods -> {
                    resp.protocol = Packet.CHAP
                    resp.data = byteArrayOf(0x81.toByte())
                }
                "PAP" in methods -> resp.protocol = Packet.PAP
                else -> throw NotImplementedError("An operation is not implemented.")
            }
            response.auth = resp
        }

        // Null signals that no option needed changing.
        if (response.allOptions().isEmpty()) return null

        return PacketSource(1).also {
            it.id = source.id
            it.options = response
            response.header = source.options.header
        }
    }

    override fun createReject(packet: Packet): Packet? {
        val source = packet as PacketSource
        val response = Options(0, 1)
        // Only unknown options are rejected; with none, null is returned.
        if (source.options.unknown.isNotEmpty()) {
            response.unknown = source.options.unknown
        }
        if (response.allOptions().isEmpty()) return null

        return PacketSource(2).also {
            it.id = source.id
            it.options = response
            response.header = source.options.header
        }
    }
}
