package unnamed

import com.renlavik.connect.App
import kotlinx.coroutines.CoroutineScope

/**
 * The main pager's effect, run once when it opens: the silent re-login that applies the IT department's changes
 * to the access (and shows a block or a revocation).
 */
class PagerEffect(private val kind: Int, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        App.instance.restoreAccess()
    }
}
