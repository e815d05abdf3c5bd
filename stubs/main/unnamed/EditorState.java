// Stand-in for Compose foundation's TextFieldSelectionManager as the smart-selection code uses it (not served here).
package unnamed;

import kotlin.jvm.functions.Function1;

public final class EditorState {
    /** A text field value: text and packed selection. */
    public static final class Value {
        public final String text;
        public final long selection;

        public Value(String text, long selection) {
            this.text = text;
            this.selection = selection;
        }
    }

    /** The holder of the current value. */
    public static final class Holder {
        public volatile Value value;

        public Holder(Value value) {
            this.value = value;
        }
    }

    /** Where changed values go (the field's onValueChange). */
    public static final class Updates {
        private final Function1<Object, Object> onValueChange;

        public Updates(Function1<Object, Object> onValueChange) {
            this.onValueChange = onValueChange;
        }

        public void post(Value value) {
            onValueChange.invoke(value);
        }
    }

    private final Holder holder;
    public final CoordinateMapper mapper;
    public final Updates updates;
    public PackedOffset lastOffset;

    public EditorState(Holder holder, CoordinateMapper mapper, Updates updates) {
        this.holder = holder;
        this.mapper = mapper;
        this.updates = updates;
    }

    public Holder current() {
        return holder;
    }

    /** The value with another selection. */
    public static Value withOffset(Value value, long range) {
        return new Value(value.text, range);
    }
}
