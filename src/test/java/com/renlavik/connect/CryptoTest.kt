/*
 * Checks the app's crypto against known test vectors. It covers the WireGuard public key derived
 * by WgKeyPair, the MS-CHAPv2 response and authenticator check in ChapHandler together with the
 * key that finish leaves in the connection, and KeyedBase equality. The CHAP test needs a fixed
 * peer challenge. For that it installs a top-priority provider whose SecureRandom always writes
 * the known bytes, and it removes the provider again afterwards.
 */
package com.renlavik.connect

import com.renlavik.connect.sstp.SstpService
import java.security.Provider
import java.security.SecureRandomSpi
import java.security.Security
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.bouncycastle.crypto.agreement.DHStandardGroups
import org.junit.Test
import org.robolectric.Robolectric
import unnamed.ChallengeMessage
import unnamed.ChapHandler
import unnamed.Connection
import unnamed.KeyedBase
import unnamed.ResponseMessage
import unnamed.SstpConfig
import unnamed.WgKey
import unnamed.WgKeyPair

/** The X25519 ladder (RFC 7748) behind the WireGuard key, MS-CHAPv2 (RFC 2759) and its MPPE keys (RFC 3079), key parameters in hashed sets. */
class CryptoTest : HostTest() {
    @Test
    fun wireguardPublicKeyIsRfc7748X25519() {
        // The private scalar from the test vector, and the expected hex is its public key.
        val alice = WgKeyPair(WgKey(bytes("77076d0a7318a57d3c16c17251b26645df4c2f87ebc0992ab177fba51db92c2a")))
        assertEquals("8520f0098930a754748b7ddcb43ef75a0dbf3a0d26381af4eba4a98eaa9b4e6a", hex(alice.publicKey.bytes))
    }

    @Test
    fun msChapV2MatchesRfc2759AndRfc3079() {
        // User name and password feed the CHAP hashes. The remaining arguments are the test CA's
        // material and empty lists.
        val config = SstpConfig("h", 1, "User", "clientPass", api.caKey(), api.caCertificate(), api.caCertificate(), listOf(), listOf(), listOf())
        val connection = Connection(Robolectric.buildService(SstpService::class.java).get(), config)
        val chap = ChapHandler(connection)
        // At position 1 this provider is preferred when a SecureRandom is created, and the finally
        // block removes it so later code gets real randomness.
        Security.insertProviderAt(PeerChallenge(), 1)
        val response = try {
            chap.respond(ChallengeMessage().apply { challenge = bytes("5b5d7c7d7b3f2f3e3c2c602132262628") }).toBuffer().array()
        } finally {
            Security.removeProvider("PeerChallenge")
        }
        // Only the 24 bytes at offsets 25 to 48 of the encoded response are compared.
        assertEquals("82309ecd8d708b5ea08faa3981cd83544233114a3d85d6df", hex(response.copyOfRange(25, 49)))
        // A wrong authenticator string must be refused, while the correct one followed by a
        // message must be accepted.
        assertFalse(chap.verify(ResponseMessage().apply { message = "S=0000000000000000000000000000000000000000" }))
        assertTrue(chap.verify(ResponseMessage().apply { message = "S=407A5589115FD0D6209F510FE9C04566932CDA56 M=ok" }))
        chap.finish()
        // After finish, the first 16 bytes of the connection's hlak must equal the expected key.
        assertEquals("8b7cdc149b993a1ba118cb153f56dccb", hex(connection.hlak.copyOf(16)))
    }

    @Test
    fun keyedParametersEqualOnlyWhenTheirHashesAgree() {
        val params = DHStandardGroups.rfc3526_2048
        val private = object : KeyedBase(true, params) {}
        val public = object : KeyedBase(false, params) {}
        // Same flag and parameters give equal objects. A private and a public object must be equal
        // exactly when their hash codes agree, which keeps equals and hashCode consistent.
        assertEquals(private, object : KeyedBase(true, params) {})
        assertEquals(private == public, private.hashCode() == public.hashCode())
    }

    /** Hands RFC 2759's peer challenge to the next SecureRandom made. */
    class PeerChallenge : Provider("PeerChallenge", "1", "") {
        init {
            putService(Service(this, "SecureRandom", "Fixed", Fixed::class.java.name, null, null))
        }
    }

    class Fixed : SecureRandomSpi() {
        override fun engineSetSeed(seed: ByteArray) {}
        override fun engineNextBytes(out: ByteArray) {
            // Expects out to hold at least 16 bytes, since copyInto throws otherwise. A longer
            // buffer keeps its remaining bytes.
            bytes("21402324255e262a28295f2b3a337c7e").copyInto(out)
        }
        override fun engineGenerateSeed(n: Int) = ByteArray(n)
    }

    companion object {
        /**
         * Two hex digits per byte, so "5b" gives 91. hex is the inverse and uses lower-case
         * digits.
         */
        fun bytes(hex: String) = ByteArray(hex.length / 2) { hex.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
        fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
    }
}
