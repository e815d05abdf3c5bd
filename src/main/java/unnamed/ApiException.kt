package unnamed

/** An error answer of the company's server: its error code ("disabled", "expired", "revoked", ...) and message. */
class ApiException(@JvmField val code: String?, message: String?) : Exception(message)
