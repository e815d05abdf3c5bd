// Stand-ins for the Compose material3 text-field internals and small runtime types PolicyType.kt uses (not served here).
package unnamed

/** SnapshotMutationPolicy's comparison. */
interface Equivalence {
    fun policyEquals(o: Any?, o1: Any?): Boolean
}

/** The density, layout direction and size a draw cache is built for (BuildDrawCacheParams). */
interface Measurable {
    val intrinsicSize: Size2
    val layoutDirection: LayoutDirection
}

interface Sized {
    /** The packed size (Size.Unspecified). */
    val infinityBits: Long
}

/** Density(density, fontScale). */
class Size2Impl(@JvmField val density: Float, @JvmField val fontScale: Float) : Size2

/** Four floats (a Rect-like value); all NaN means unspecified. */
class FloatBox(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

/** Merged singletons PolicyType's companion builds; nothing reads them. */
class IndexedObject(@JvmField val kind: Int)
class TaggedEntry(@JvmField val kind: Int)
class TaggedObject(@JvmField val kind: Int)
class TaggedValue(@JvmField val kind: Int)

/** A boxed Dp. */
class FloatValue(@JvmField val value: Float)

/** BorderStroke(width, SolidColor(color)). */
class SizeWithAlign(@JvmField val width: Float, @JvmField val brush: ColorValue)

/** MutableInteractionSource: whether the field has focus. */
class InteractionSource {
    @JvmField val focused = StateBox(false)
}

object InteractionStates {
    /** collectIsFocusedAsState(). */
    @JvmStatic
    fun collectFocused(source: InteractionSource): ReadableState = source.focused
}

/** The animation specs of the motion scheme. */
enum class MotionKey(val durationMillis: Int) {
    FastSpatial(350), FastEffects(150);

    companion object {
        /** The spec of a motion token; animations here reach their target at once, so it only names the duration. */
        @JvmStatic
        fun animationSpec(key: MotionKey): Any = PaddingModifiers.tween(key.durationMillis, 6, null)
    }
}

/** animateColorAsState: reports its target at once. */
object ColorAnimation {
    @JvmStatic
    fun animateAsState(target: Long, spec: Any?): ReadableState =
        StateFactory.rememberUpdated(ColorValue(target), Composer.current)
}

/** animateDpAsState: reports its target at once. */
object DpAnimation {
    @JvmStatic
    fun animateAsState(target: Float, spec: Any?): ReadableState =
        StateFactory.rememberUpdated(FloatValue(target), Composer.current)
}

/** ColorProducer over a getter. */
class Getter(@JvmField val getter: () -> Any?) {
    fun color(): Long = (getter() as ColorValue).value
}

/** The container background element of the text field: its shape and colour producer. */
class Clickable(@JvmField val shape: Shape, @JvmField val color: Getter, @JvmField val kind: Int) : ModifierChain

object CoroutineScopes {
    /** modifier.then(element). */
    @JvmStatic
    fun attach(modifier: ModifierChain, element: ModifierChain): ModifierChain = modifier.then(element)
}

object Drawer {
    /** A content-less Box(modifier) in the running composition. */
    @JvmStatic
    fun draw(modifier: ModifierChain) {
        Boxes.box(modifier, Composer.current, 0)
    }
}

/** The colour roles of the material palette a text field reads. */
enum class ColorTokens {
    focusedInputToken, inputToken, disabledInputToken, errorInputToken, caretToken, errorCaretToken,
    focusedOutlineToken, outlineToken, disabledOutlineToken, errorOutlineToken,
    focusedLeadingIconToken, leadingIconToken, disabledLeadingIconToken, errorLeadingIconToken,
    focusedTrailingIconToken, trailingIconToken, disabledTrailingIconToken, errorTrailingIconToken,
    focusedLabelToken, labelToken, disabledLabelToken, errorLabelToken, placeholderToken,
    focusedSupportingToken, supportingToken, disabledSupportingToken, errorSupportingToken, prefixToken, suffixToken,
}

/** A material colour scheme: onSurface, primary, error, outline and onSurfaceVariant, with its cached field colours. */
class ColorPalette(
    @JvmField val onSurface: Long,
    @JvmField val primary: Long,
    @JvmField val error: Long,
    @JvmField val outline: Long,
    @JvmField val onSurfaceVariant: Long,
) {
    @JvmField var cachedOutlinedColors: TextStyleData? = null
}

object ColorPalettes {
    @JvmField val localPalette = LocalKey(
        ColorPalette(
            ColorUtils.colorOf(0xFF1C1B1FL), ColorUtils.colorOf(0xFF6750A4L), ColorUtils.colorOf(0xFFB3261EL),
            ColorUtils.colorOf(0xFF79747EL), ColorUtils.colorOf(0xFF49454FL),
        )
    )

    /** The palette colour of a token. */
    @JvmStatic
    fun fromToken(palette: ColorPalette, token: ColorTokens): Long {
        val name = token.name
        return when {
            name.startsWith("error") -> palette.error
            name.startsWith("focused") || token == ColorTokens.caretToken -> palette.primary
            token == ColorTokens.outlineToken -> palette.outline
            name.contains("Icon") || token == ColorTokens.supportingToken || token == ColorTokens.labelToken ||
                token == ColorTokens.placeholderToken || token == ColorTokens.prefixToken || token == ColorTokens.suffixToken ->
                palette.onSurfaceVariant
            else -> palette.onSurface
        }
    }
}

object SelectionColorLocals {
    /** LocalTextSelectionColors (null: the field's own). */
    @JvmField val local = LocalKey(null)
}

/** TextFieldColors. */
class TextStyleData(
    @JvmField val focusedTextColor: Long, @JvmField val unfocusedTextColor: Long,
    @JvmField val disabledTextColor: Long, @JvmField val errorTextColor: Long,
    @JvmField val focusedContainerColor: Long, @JvmField val unfocusedContainerColor: Long,
    @JvmField val disabledContainerColor: Long, @JvmField val errorContainerColor: Long,
    @JvmField val cursorColor: Long, @JvmField val errorCursorColor: Long,
    @JvmField val textSelectionColors: Any?,
    @JvmField val focusedIndicatorColor: Long, @JvmField val unfocusedIndicatorColor: Long,
    @JvmField val disabledIndicatorColor: Long, @JvmField val errorIndicatorColor: Long,
    @JvmField val focusedLeadingIconColor: Long, @JvmField val unfocusedLeadingIconColor: Long,
    @JvmField val disabledLeadingIconColor: Long, @JvmField val errorLeadingIconColor: Long,
    @JvmField val focusedTrailingIconColor: Long, @JvmField val unfocusedTrailingIconColor: Long,
    @JvmField val disabledTrailingIconColor: Long, @JvmField val errorTrailingIconColor: Long,
    @JvmField val focusedLabelColor: Long, @JvmField val unfocusedLabelColor: Long,
    @JvmField val disabledLabelColor: Long, @JvmField val errorLabelColor: Long,
    @JvmField val focusedPlaceholderColor: Long, @JvmField val unfocusedPlaceholderColor: Long,
    @JvmField val disabledPlaceholderColor: Long, @JvmField val errorPlaceholderColor: Long,
    @JvmField val focusedSupportingTextColor: Long, @JvmField val unfocusedSupportingTextColor: Long,
    @JvmField val disabledSupportingTextColor: Long, @JvmField val errorSupportingTextColor: Long,
    @JvmField val focusedPrefixColor: Long, @JvmField val unfocusedPrefixColor: Long,
    @JvmField val disabledPrefixColor: Long, @JvmField val errorPrefixColor: Long,
    @JvmField val focusedSuffixColor: Long, @JvmField val unfocusedSuffixColor: Long,
    @JvmField val disabledSuffixColor: Long, @JvmField val errorSuffixColor: Long,
)

/** TransformedText: the text as shown. */
class Holder2(@JvmField val content: AnnotatedText)

/** VisualTransformation. */
fun interface MemoFactory {
    fun transform(text: AnnotatedText): Holder2
}

/** The label's position holder of the decoration box. */
class Ref {
    @JvmField var value: Any? = null
}

/** The label block handed to the decoration box: runs the label lambda. */
class LabelContent(@JvmField val label: Function2<Any?, Any?, Any?>, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = label(composer, changed)
}

/** material3's CommonDecorationBox (outlined): the container, the label, then the field itself. */
object TextFieldImpl {
    @JvmStatic
    fun decorate(
        text: String,
        innerTextField: Function2<Any?, Any?, Any?>,
        labelPosition: Ref,
        label: ComposableBlock?,
        singleLine: Boolean,
        enabled: Boolean,
        interactionSource: InteractionSource,
        contentPadding: PaddingSpec,
        colors: TextStyleData,
        container: ComposableBlock,
    ) {
        val composer = Composer.current
        container.invoke(composer, 0)
        label?.invoke(composer, 0)
        innerTextField(composer, 0)
    }
}
