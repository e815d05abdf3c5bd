// Stand-in for Compose foundation's TextFieldSelectionManager (not served here): a field's value, selection and clipboard.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SelectionManager {
    /** A text field value: its text and its selection (a packed TextRange). */
    public static final class Value {
        public final AnnotatedText text;
        public final long selection;

        public Value(AnnotatedText text, long selection) {
            this.text = text;
            this.selection = selection;
        }
    }

    public Value value;
    /** The field's visual transformation (a PasswordTransformation hides the text), or null. */
    public Object transformation;
    /** Called with a new Value when the selection manager changes the field. */
    public Function1<Object, Object> onValueChange;
    /** The clipboard the copy action writes to (an AndroidClipboardAccess), or null. */
    public Object clipboard;
    public HandleState handleState = HandleState.None;

    public SelectionManager(Value value, Object transformation, Function1<Object, Object> onValueChange, Object clipboard) {
        this.value = value;
        this.transformation = transformation;
        this.onValueChange = onValueChange;
        this.clipboard = clipboard;
    }

    public Value currentValue() {
        return value;
    }

    public void setHandleState(HandleState state) {
        handleState = state;
    }

    public static Value createValue(AnnotatedText text, long selection) {
        return new Value(text, selection);
    }
}
