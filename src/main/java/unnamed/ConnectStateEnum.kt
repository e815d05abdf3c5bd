package unnamed

/** The power button's state (its badge follows the ordinal); ON plays the switch-on animation. */
enum class ConnectStateEnum { OFF, CONNECTING, ON, ERROR }
