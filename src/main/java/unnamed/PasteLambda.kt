/*
 * Reads the first clipboard item as text and parses it as an invite link. It then either puts a
 * user-facing error into errorText or hands the invite, with the activating flag, the error and
 * the step state, to ConnectScreens.launchActivation.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** The "paste invite link" button: reads the clipboard and starts the activation with the invite in it. */
class PasteLambda(
    private val clipboard: ClipboardHolder,
    private val errorText: StateBox,
    private val activating: StateBox,
    private val scope: CoroutineScope,
    private val step: IntStateBox,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        val clip = clipboard.getClipboard().primaryClip
        val text = if (clip == null || clip.itemCount == 0) null else clip.getItemAt(0).coerceToText(clipboard.context)?.toString()
        val invite = InviteLinks.parse(text)
        when {
            // This is checked before the parse result, so an empty or blank clipboard gets the
            // empty-clipboard message whatever parse returned.
            text.isNullOrBlank() -> errorText.setValue("Буфер обмена пуст. Скопируйте ссылку-приглашение от ИТ-отдела.")
            invite == null -> errorText.setValue("В буфере обмена не ссылка-приглашение. Скопируйте её целиком.")
            else -> ConnectScreens.launchActivation(scope, activating, errorText, step, invite)
        }
    }
}
