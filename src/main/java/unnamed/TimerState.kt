package unnamed

/** The status page's clock (epoch ms), ticked by ConnectEffect while connected; a write recomposes. */
class TimerState(millis: Long) {
    private val state = StateBox(millis)

    fun millis(): Long = state.getValue() as Long

    fun set(millis: Long) {
        state.setValue(millis)
    }
}
