package unnamed

/** A WireGuard key that is not 32 bytes of Base64. */
class WgKeyFormatException(message: String?) : Exception(message)
