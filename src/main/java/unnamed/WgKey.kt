/*
 * Wraps a raw WireGuard key and converts it to and from standard Base64. fromBase64 turns any
 * decoding error or any length other than 32 bytes into WgKeyFormatException.
 */
package unnamed

import java.util.Base64

/** A 32-byte WireGuard (Curve25519) key. */
class WgKey(@JvmField val bytes: ByteArray) {
    fun toBase64(): String = Base64.getEncoder().encodeToString(bytes)

    /**
     * Keys compare by byte content rather than array identity, so equal keys match in sets and
     * maps.
     */
    override fun equals(other: Any?) = other is WgKey && bytes.contentEquals(other.bytes)
    override fun hashCode() = bytes.contentHashCode()

    companion object {
        @JvmStatic
        fun fromBase64(s: String): WgKey {
            val bytes = try {
                Base64.getDecoder().decode(s)
            } catch (e: IllegalArgumentException) {
                throw WgKeyFormatException(e.message)
            }
            if (bytes.size != 32) throw WgKeyFormatException("Key length must be 32 bytes")
            return WgKey(bytes)
        }
    }
}
