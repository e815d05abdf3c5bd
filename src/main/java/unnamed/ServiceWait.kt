package unnamed

import com.renlavik.connect.App
import kotlinx.coroutines.CoroutineScope

/**
 * The power button's pre-connect step (ConnectionCoroutine kind 4 bounds it to 6 s): the silent
 * access check, which sets App.blockReason before the connect reads it.
 */
class ServiceWait(arity: Int, completion: Any?, kind: Byte) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = App.instance.restoreAccess()
}
