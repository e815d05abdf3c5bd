// Stand-in for Compose's TextFieldValue.getSelectedText (not served here).
package unnamed;

public final class TextSelections {
    private TextSelections() {
    }

    public static AnnotatedText selectedText(SelectionManager.Value value) {
        return value.text.subSequence(TextRanges.min(value.selection), TextRanges.max(value.selection));
    }
}
