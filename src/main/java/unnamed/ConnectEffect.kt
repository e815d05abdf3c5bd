package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The status page's clock: while the state is Connected, sets the timer to now at once and every second. */
class ConnectEffect(
    private val state: ReadableState,
    private val timer: TimerState,
    completion: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        while (state.value is Connected) {
            timer.set(System.currentTimeMillis())
            delay(1000L)
        }
    }
}
