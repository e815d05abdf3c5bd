// Stand-in for Compose foundation's suggest-selection lookup (not served here).
package unnamed

import android.os.LocaleList
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection

/**
 * Asks the classifier for the selection it suggests around [selection] in [text]; null when it has
 * none or suggests the same range.
 */
class PositionLookupTask(
    val selection: Long,
    completion: Any?,
    val source: PositionSource,
    val text: String,
) : suspend (TextClassifier?) -> PackedOffset? {
    override suspend fun invoke(classifier: TextClassifier?): PackedOffset? {
        if (classifier == null) return null
        val start = TextRanges.min(selection)
        val end = TextRanges.max(selection)
        val request = TextSelection.Request.Builder(text, start, end).setDefaultLocales(LocaleList.getDefault()).build()
        val suggested = classifier.suggestSelection(request)
        val packed = OffsetPacking.pack(suggested.selectionStartIndex, suggested.selectionEndIndex)
        return if (packed == selection) null else PackedOffset(packed)
    }
}
