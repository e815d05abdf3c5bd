/*
 * Renders the entries state box as rows and sends each tap on: folders go to
 * FileBrowserKt.openEntry with the browser's shared state boxes, and files start a download
 * coroutine whose Job is kept in statusData. The download runs on the IO dispatcher into cache/smb
 * under the entry's name and feeds copyWithProgress fractions into statusDetail. statusMessage,
 * statusDetail and statusData are shared with the status card, and clearStatus resets all three on
 * every way out of download.
 */
package unnamed

import android.content.Context
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The file browser's list: one row per entry of the open folder. A folder row opens the folder; a file row
 * downloads the file into the app's cache (progress and "Отменить" on the status card), then opens it in
 * another app.
 */
class EntryListLambda(
    private val entries: StateBox,
    private val scope: CoroutineScope,
    private val context: Context,
    private val credentialsState: StateBox,
    private val loading: StateBox,
    private val error: StateBox,
    private val pathStack: StateList,
    private val loginRequired: StateBox,
    private val pendingEntry: StateBox,
    private val loginError: StateBox,
    private val statusMessage: StateBox,
    private val statusDetail: StateBox,
    private val statusData: StateBox,
) : (Any?) -> Unit {
    override fun invoke(listScope: Any?) {
        // The list is read once per composition, so each item lambda indexes this snapshot with
        // index in 0 until list.size.
        @Suppress("UNCHECKED_CAST")
        val list = entries.getValue() as List<SmbEntry>
        (listScope as ListScope).items(list.size, null, null, { _: Any?, index: Any?, composer: Any?, _: Any? ->
            row(list[index as Int], composer as Composer)
        })
    }

    private fun row(entry: SmbEntry, composer: Composer) {
        val colors = composer.consume(Locals.COLORS) as AppColors
        // Files show a size and, only when modified is positive, a formatted date; for example
        // 2048 bytes with no date gives "2.0 КБ" (the decimal sign follows the default locale).
        val detail = if (entry.isDir) "папка" else buildString {
            append(sizeText(entry.size))
            if (entry.modified > 0L) append(" · ").append(FileBrowserKt.dateFormat.format(Date(entry.modified)))
        }
        ScreenParts.container(composer, Clicks.clickable(ModifierFactory.EMPTY, true, null, { open(entry) }, 14)) {
            ScreenParts.text(composer, entry.name, colors.textPrimary, 15, TextWeight.MEDIUM)
            ScreenParts.text(composer, detail, colors.textSecondary, 12)
        }
    }

    private fun open(entry: SmbEntry) {
        if (entry.isDir) {
            FileBrowserKt.openEntry(scope, credentialsState, loading, error, pathStack, entries, loginRequired, pendingEntry,
                loginError, entry.file, entry.name)
            return
        }
        // Only one download runs at a time: a file tap while the stored Job is still active does
        // nothing.
        if ((statusData.getValue() as Job?)?.isActive == true) return
        // Keeping the Job lets other code cancel it; clearStatus sets it back to null when the
        // download ends.
        statusData.setValue(scope.launch { download(entry) })
    }

    private suspend fun download(entry: SmbEntry) {
        statusMessage.setValue("Скачиваем «${entry.name}»")
        statusDetail.setValue(null)
        // Clearing error first keeps an earlier failure from showing during the new download.
        error.setValue(null)
        // A file already cached under the same name is overwritten.
        val target = File(File(context.cacheDir, "smb"), entry.name)
        try {
            withContext(Dispatchers.IO) {
                target.parentFile!!.mkdirs()
                entry.file.openInputStream().use { input ->
                    target.outputStream().use { output ->
                        copyWithProgress(input, output, entry.size) { statusDetail.setValue(it) }
                    }
                }
            }
            // The status is cleared before the external open, then error receives
            // openWithExternalApp's return value.
            clearStatus()
            error.setValue(FileBrowserKt.openWithExternalApp(context, target))
        } catch (e: CancellationException) {
            target.delete()
            clearStatus()
            throw e
        } catch (e: Exception) {
            target.delete()
            clearStatus()
            // The text falls back to toString when the exception has no message.
            error.setValue("Файл «${entry.name}» не скачался: " + (e.message ?: e.toString()))
        }
    }

    private fun clearStatus() {
        statusMessage.setValue(null)
        statusDetail.setValue(null)
        statusData.setValue(null)
    }

    /**
     * Thresholds are 1 MiB and 1 KiB; for example 1572864 gives "1.5 МБ" and 1023 gives "1023 Б".
     */
    private fun sizeText(size: Long): String = when {
        size >= 1L shl 20 -> String.format("%.1f МБ", size / 1048576.0)
        size >= 1L shl 10 -> String.format("%.1f КБ", size / 1024.0)
        else -> "$size Б"
    }
}

/**
 * Copies input to output, reporting the share done (0..1) after each block when the total size is known; a cancelled
 * job stops the copy at the next block.
 */
internal suspend fun copyWithProgress(input: InputStream, output: OutputStream, total: Long, progress: (Float) -> Unit) {
    val buffer = ByteArray(64 * 1024)
    var done = 0L
    while (true) {
        // Checked before each read, so a cancel takes effect between blocks rather than during a
        // blocking read.
        currentCoroutineContext().ensureActive()
        val n = input.read(buffer)
        if (n < 0) break
        output.write(buffer, 0, n)
        done += n
        // A total of zero or less skips progress; for example 131072 of 262144 bytes reports 0.5.
        if (total > 0L) progress(done.toFloat() / total)
    }
}
