package unnamed

import com.renlavik.connect.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The live speed panel's feed: every 2 s the account's current rates from the server (App.syncSettings, which logs
 * nothing). No answer marks the server as lost.
 */
class SpeedEffect(
    private val history: SpeedHistory,
    private val sample: StateBox,
    private val serverLost: StateBox,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        while (true) {
            val stats = App.instance.syncSettings()
            val now = stats?.let { SpeedSample(it.online, it.rateDown, it.rateUp) }
            now?.let(history::add)
            serverLost.setValue(stats == null)
            sample.setValue(now)
            delay(2000L)
        }
    }
}
