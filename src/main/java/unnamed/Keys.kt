package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * In-app update state the status page shows: the offered update (null = none), the download progress
 * (0..1, null while not downloading) and a status line. [update] is set from the server's profile
 * answer after each successful re-login (App.restoreAccess).
 */
object Keys {
    @JvmField val update = MutableStateFlow<UpdateInfo?>(null)
    @JvmField val progress = MutableStateFlow<Float?>(null)
    @JvmField val status = MutableStateFlow<String?>(null)
}
