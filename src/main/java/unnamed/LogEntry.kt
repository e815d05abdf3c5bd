package unnamed

/** One event log entry; time in epoch milliseconds. */
data class LogEntry(@JvmField val time: Long, @JvmField val level: LogLevel, @JvmField val message: String, @JvmField val detail: String)
