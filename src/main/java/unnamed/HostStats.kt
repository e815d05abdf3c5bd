package unnamed

/** One host's traffic today, in bytes. */
data class HostStats(@JvmField val host: String, @JvmField val down: Long, @JvmField val up: Long)
