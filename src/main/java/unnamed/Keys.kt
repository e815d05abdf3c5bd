package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * In-app update state the status page shows: the offered update (null = none), the download progress
 * (0..1, null while not downloading) and a status line. Nothing in the app offers an update yet
 * (no server answer carries one), so [update] stays null until something sets it.
 */
object Keys {
    @JvmField val update = MutableStateFlow<UpdateInfo?>(null)
    @JvmField val progress = MutableStateFlow<Float?>(null)
    @JvmField val status = MutableStateFlow<String?>(null)
}
