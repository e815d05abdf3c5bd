// Stand-in for the collector and block of Compose's collectAsState (not served here): each value goes into the state.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HolderCollector(private val holder: StateBox, val kind: Byte = 0) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        holder.setValue(value)
    }
}

class CollectBlock(private val flow: Flow<Any?>, private val holder: StateBox, completion: kotlin.coroutines.Continuation<*>?, val kind: Byte = 24) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(HolderCollector(holder))
    }
}
