package unnamed

class EapAuthPolicy(
    db: ProtocolChannel,
    qo: Connection
) : AuthMethod(db, qo) {

    var sentAuth: Boolean = false

    /**
     * MRU is proposed only until a reject has listed it; after that the request carries no MRU
     * option.
     */
    override fun createRequest(): Packet {
        val ps = PacketSource(3)
        if (!sentAuth) {
            ps.options.mru = MruOption().apply {
                value = connection.mru
            }
        }
        return ps
    }

    /**
     * The ack echoes the peer's identifier and options exactly as received.
     */
    override fun createAck(rs: Packet): Packet {
        val source = rs as PacketSource
        return PacketSource(0).also {
            it.id = source.id
            it.options = source.options
        }
    }

    suspend fun handleAuthRequest(e: PacketSource): Any? {
        val e1 = connection.events
        val wb = ErrorCode.ERR_OPTION_REJECTED
        val y = e.options.mru as MruOption?
        if (y != null) {
            sentAuth = true
            e1.send(AuthError(ProtocolChannel.LCP_MRU, wb, null))
        }

        val z = e.options.auth as AuthOption?
        if (z != null) {
            e1.send(AuthError(ProtocolChannel.LCP_AUTH, wb, null))
        }
        return Unit
    }

    override suspend fun onRejected(rs: Packet): Any? {
        return handleAuthRequest(rs as PacketSource)
    }

    override fun createNak(rs: Packet): Packet? {
        val source = rs as PacketSource
        val response = Options(0, 1)
        val request = source.options
        val y = request.mru as MruOption?
        val mru = y?.value ?: 1500
        val methods = connection.authProtocols

        if (mru < 1400) {
            response.mru = MruOption().apply { value = 1400 }
        }

        // -15833, -15837 and -16349 are 0xC227, 0xC223 and 0xC023 read as signed shorts
        val z = request.auth as AuthOption?
        val sid = z?.protocol
        // An offered method is accepted only if connection.authProtocols also lists it. Acceptance
        // records the method on the connection.
        val selected = when {
            sid == (-16349).toShort() && "PAP" in methods -> {
                connection.authProtocol = "PAP"
                true
            }
            sid == (-15833).toShort() && "EAP-MSCHAPv2" in methods -> {
                connection.authProtocol = "EAP-MSCHAPv2"
                true
            }
            sid == (-15837).toShort() -> {
                val payload = z!!.data
                // This protocol must carry exactly one data byte; any other length throws with the
                // length as the message.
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

        // The counter-proposal prefers EAP-MSCHAPv2, then MSCHAPv2, then PAP. This also covers a
        // request with no auth option, and it throws if none of them is configured.
        if (!selected) {
            val resp = AuthOption()
            when {
                "EAP-MSCHAPv2" in methods -> resp.protocol = -15833
                "MSCHAPv2" in methods -> {
                    resp.protocol = -15837
                    resp.data = byteArrayOf(0x81.toByte())
                }
                "PAP" in methods -> resp.protocol = -16349
                else -> throw NotImplementedError("An operation is not implemented.")
            }
            response.auth = resp
        }

        // Null means every option was acceptable.
        if (response.allOptions().isEmpty()) return null

        return PacketSource(1).also {
            it.id = source.id
            it.options = response
            response.header = source.options.header
        }
    }

    override fun createReject(rs: Packet): Packet? {
        val source = rs as PacketSource
        val response = Options(0, 1)
        // Only unrecognised options are rejected. The result is null when there are none.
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
