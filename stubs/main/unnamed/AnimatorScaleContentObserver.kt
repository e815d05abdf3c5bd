// Stand-in for the ContentObserver of Compose ui's animation-scale flow (not served here).
package unnamed

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.channels.Channel

/** Sends Unit to [channel] on every change of the observed setting. */
class AnimatorScaleContentObserver(private val channel: Channel<Unit>) : ContentObserver(Handler(Looper.getMainLooper())) {
    override fun onChange(selfChange: Boolean, uri: android.net.Uri?) {
        channel.trySend(Unit)
    }
}
