/*
 * Runs the screens' click actions, chosen by kind. Each constructor stores its two arguments in a
 * and b, and invoke casts them back for its kind. Profile refresh and server pings launch in the
 * given scope. The update download keeps its progress and status in the Keys states, which also
 * stop a second download while one runs.
 */
package unnamed

import android.content.Context
import com.renlavik.connect.App
import java.io.File
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The screens' clicks, by kind: 22 refresh the profile from the server, 23 download and open the offered update,
 * 24 pin a server (manual choice), 25 ping the servers now, 27 open a company resource (its file browser).
 */
class ClickLambda private constructor(private val kind: Byte, private val a: Any?, private val b: Any?) : () -> Unit {
    constructor(scope: CoroutineScope, context: Context, kind: Byte) : this(kind, scope, context)
    constructor(item: PingResult, selectedInfo: StateBox, kind: Byte) : this(kind, item, selectedInfo)
    constructor(session: VpnSessionManager, server: VpnServer, kind: Byte) : this(kind, session, server)
    constructor(scope: CoroutineScope, session: VpnSessionManager, kind: Byte) : this(kind, scope, session)
    /**
     * Kind 22 uses this constructor: b is the message state shown under the refresh button.
     */
    constructor(scope: CoroutineScope, refreshMessage: ReadableState, kind: Byte) : this(kind, scope, refreshMessage)

    override fun invoke() {
        when (kind.toInt()) {
            22 -> (a as CoroutineScope).launch {
                val message = b as StateBox
                message.setValue("Обновляем профиль…")
                // restoreAccess returns false on failure; a null blockReason then means the
                // refresh failed rather than being refused.
                message.setValue(if (App.instance.restoreAccess()) {
                    "Профиль обновлён"
                } else when (App.instance.blockReason.value) {
                    null -> "Не удалось обновить профиль. Проверьте связь и попробуйте ещё раз."
                    "expired" -> "Срок доступа истёк. Обратитесь в ИТ-отдел."
                    else -> "Доступ отключён ИТ-отделом."
                })
            }
            23 -> downloadUpdate(a as CoroutineScope, b as Context)
            // Pinning stores the server's host.
            24 -> (a as VpnSessionManager).selectedServer.value = (b as VpnServer).host
            25 -> (a as CoroutineScope).launch { ServersEffect.pingServers(b as VpnSessionManager) }
            else -> (b as StateBox).setValue((a as PingResult).resource)
        }
    }

    private fun downloadUpdate(scope: CoroutineScope, context: Context) {
        // No offered update does nothing; a non-null progress means a download is running, so a
        // second tap is ignored.
        val update = Keys.update.value ?: return
        if (Keys.progress.value != null) return
        scope.launch {
            Keys.progress.value = 0f
            Keys.status.value = "Загружаем обновление…"
            try {
                // Each download overwrites the same file in the cache directory.
                val file = File(context.cacheDir, "update.apk")
                withContext(Dispatchers.IO) {
                    val connection = URL(update.url).openConnection()
                    // The length can be -1 when the server sends none; it goes to copyWithProgress
                    // unchanged.
                    val total = connection.contentLengthLong
                    connection.getInputStream().use { input ->
                        file.outputStream().use { output ->
                            copyWithProgress(input, output, total) { Keys.progress.value = it }
                        }
                    }
                }
                Keys.progress.value = null
                Keys.status.value = FileBrowserKt.openWithExternalApp(context, file)
            } catch (e: CancellationException) {
                Keys.progress.value = null
                throw e
            } catch (e: Exception) {
                Keys.progress.value = null
                // Any other failure clears the progress and shows the exception's message in the
                // status.
                Keys.status.value = "Не удалось загрузить обновление: " + e.message
            }
        }
    }
}
