// Stand-in for Compose foundation's PlatformSelectionBehaviorsImpl.classifyText (not served here).
package unnamed;

import android.os.LocaleList;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassifier;

import kotlin.Unit;

public final class SelectionClassifier {
    /** The last classification, for the selection menu's actions. */
    public volatile TextClassification classification;

    /** Classifies the selected part of text (range is a packed TextRange); returns Unit when done. */
    public Object classifyText(CharSequence text, long range, TextClassifier classifier, Object continuation) {
        if (classifier != null && !TextRanges.isCollapsed(range)) {
            classification = classifier.classifyText(new TextClassification.Request.Builder(text,
                    TextRanges.min(range), TextRanges.max(range)).setDefaultLocales(LocaleList.getDefault()).build());
        } else {
            classification = null;
        }
        return Unit.INSTANCE;
    }
}
