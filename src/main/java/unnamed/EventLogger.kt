package unnamed

import com.renlavik.connect.App
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The event log: entries (newest first) in a list flow for the log screen and, one per line, in a file
 * in the app's files folder, from which the list is restored at start.
 */
class EventLogger(context: App) {
    @JvmField val file = File(context.filesDir, "events.log")
    @JvmField val stateFlow = MutableStateFlow<List<LogEntry>>(read())

    private fun read(): List<LogEntry> = runCatching {
        file.readLines().mapNotNull { line ->
            val f = line.split('\t', limit = 4)
            if (f.size < 4) null else LogEntry(f[0].toLong(), LogLevel.valueOf(f[1]), f[2], f[3])
        }.asReversed()
    }.getOrDefault(emptyList())

    fun log(level: LogLevel, message: String, detail: String) {
        val entry = LogEntry(System.currentTimeMillis(), level, message, detail)
        synchronized(this) {
            stateFlow.value = listOf(entry) + stateFlow.value
            runCatching {
                file.appendText("${entry.time}\t${level.name}\t${clean(message)}\t${clean(detail)}\n")
            }
        }
    }

    private fun clean(s: String) = s.replace('\t', ' ').replace('\n', ' ')
}
