package unnamed

/** Event log levels; the screens map the ordinals 0..3 to success, warning, error and accent. */
enum class LogLevel { OK, WARN, ERR, INFO }
