package unnamed

/** A resource probe's status; the screens and the log read the ordinals 2 (up), 3 (slow), 4 (down). */
enum class PingStatus { UNKNOWN, CHECKING, UP, SLOW, DOWN }
