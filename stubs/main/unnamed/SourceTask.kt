// Stand-in for Compose foundation's "with the text classifier" block (not served here).
package unnamed

import kotlinx.coroutines.CoroutineScope

/** Runs the lookup with the source's classifier. */
class SourceTask(
    val source: PositionSource,
    val lookup: PositionLookupTask,
    completion: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = lookup(source.classifier)
}
