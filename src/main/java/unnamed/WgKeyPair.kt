package unnamed

import java.security.SecureRandom
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import org.bouncycastle.crypto.params.X25519PublicKeyParameters

/**
 * A WireGuard key pair. The public key is X25519(privateKey, 9), computed by ProfileStore's own
 * X25519 agreement (kind 19). The byte constructor (kind 3) makes a new random, clamped private key.
 */
class WgKeyPair(@JvmField val privateKey: WgKey) {
    @JvmField val publicKey: WgKey = WgKey(ByteArray(32).also { out ->
        val agreement = ProfileStore(null, 19.toByte())
        agreement.init(X25519PrivateKeyParameters(privateKey.bytes))
        agreement.calculateAgreement(X25519PublicKeyParameters(ByteArray(32).also { it[0] = 9 }), out, 0)
    })

    constructor(kind: Byte) : this(WgKey(ByteArray(32).also {
        SecureRandom().nextBytes(it)
        it[0] = (it[0].toInt() and 248).toByte()
        it[31] = (it[31].toInt() and 127 or 64).toByte()
    }))
}
