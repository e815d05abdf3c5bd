// Stand-in for Compose foundation's PlatformSelectionBehaviorsImpl (not served here): where selection lookups run.
package unnamed

import android.view.textclassifier.TextClassifier
import kotlin.coroutines.CoroutineContext

class PositionSource(
    /** The context the lookup runs in (off the main thread). */
    @JvmField val dispatcher: CoroutineContext,
    /** The text classifier that suggests selections, or null when there is none. */
    @JvmField val classifier: TextClassifier?,
)
