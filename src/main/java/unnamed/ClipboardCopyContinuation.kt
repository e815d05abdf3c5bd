package unnamed

import kotlin.coroutines.Continuation

/**
 * Suspend block that copies the selected text to the clipboard.
 */
class ClipboardCopyContinuation(
    val manager: SelectionManager,
    val notifyUser: Boolean,
    completion: Continuation<Any?>?,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    var label = false

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(completion as Continuation<Any?>, value) as ClipboardCopyContinuation).doResume(Unit)

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> =
        ClipboardCopyContinuation(manager, notifyUser, completion)

    /**
     * Does nothing when the selection is collapsed or the text is shown through a
     * [PasswordTransformation]. When [notifyUser] is set, the selection is also
     * collapsed to its end and the handles are hidden.
     */
    override fun doResume(result: Any?): Any? {
        var selectedText: AnnotatedText? = null
        if (label) {
            CoroutineSupport.throwOnFailure(result)
            return Unit
        }
        CoroutineSupport.throwOnFailure(result)
        // Collapsed selections and password-transformed text are never copied. Nothing is
        // collapsed or hidden in either case.
        if (!TextRanges.isCollapsed(manager.currentValue().selection) && manager.transformation !is PasswordTransformation) {
            // The text is captured before the selection collapses below, because afterwards the
            // selection would be empty.
            selectedText = TextSelections.selectedText(manager.currentValue())
            if (notifyUser) {
                val end = TextRanges.max(manager.currentValue().selection)
                // Collapses to the selection's larger end. For example, selection 3..9 becomes
                // 9..9.
                val collapsed = SelectionManager.createValue(manager.currentValue().text, RangeFactory.create(end, end))
                manager.onValueChange.invoke(collapsed)
                manager.setHandleState(HandleState.None)
            }
        }
        // When the clipboard is null, nothing is copied, although with notifyUser the selection
        // has already been collapsed.
        if (selectedText != null) {
            val clipboard = manager.clipboard
            if (clipboard != null) {
                val entry = ClipEntries.toClipEntry(selectedText)
                // There is no suspension point, but the label is still set, so a later resume only
                // rethrows a failure or returns Unit.
                label = true
                (clipboard as AndroidClipboardAccess).holder.getClipboard().setPrimaryClip(entry.clipData)
            }
        }
        return Unit
    }
}
