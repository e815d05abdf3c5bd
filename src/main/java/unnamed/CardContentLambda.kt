/*
 * Draws one of three card bodies, chosen by kind. The constructors put their arguments into a and
 * c, and invoke casts them back for its kind. Kind 6 marks each activation step against the step
 * state, kind 4 draws a clickable row that flips the session's autoSelect, and any other kind
 * draws a label over a value.
 */
package unnamed

/**
 * Card contents: kind 6 the activation steps (done, current, pending against the step state), kind 4 the
 * servers page's auto-select switch, kind 5 a detail tile (label over value).
 */
class CardContentLambda private constructor(private val kind: Byte, private val a: Any?, private val colors: AppColors,
    private val c: Any?) : (Any?, Any?) -> Unit {
    constructor(steps: List<*>, step: IntStateBox, colors: AppColors, kind: Byte) : this(kind, steps, colors, step)
    constructor(session: VpnSessionManager, colors: AppColors, autoSelect: ReadableState, kind: Byte) : this(kind, session, colors, autoSelect)
    constructor(label: String, colors: AppColors, value: String, kind: Byte) : this(kind, label, colors, value)

    override fun invoke(composer: Any?, changed: Any?) {
        composer as Composer
        when (kind.toInt()) {
            6 -> {
                // Steps are numbered from 1 against current: with current 2 and three steps the
                // marks are ✓, …, 3; current 4 marks every step ✓.
                val current = (c as IntStateBox).getInt()
                (a as List<*>).forEachIndexed { index, item ->
                    val (title, detail) = item as Pair<*, *>
                    val number = index + 1
                    val mark = when {
                        number < current || current == 4 -> "✓"
                        number == current -> "…"
                        else -> number.toString()
                    }
                    ScreenParts.container(composer, null) {
                        // The mark turns success-coloured once its number is at or below current,
                        // covering done and current steps.
                        ScreenParts.text(composer, mark, if (number <= current) colors.success else colors.textSecondary, 13, TextWeight.STRONG)
                        ScreenParts.text(composer, title as String, colors.textPrimary, 14, TextWeight.EMPHASIS)
                        ScreenParts.text(composer, detail as String, colors.textSecondary, 12)
                    }
                }
            }
            4 -> {
                val session = a as VpnSessionManager
                // A null or false state both read as off.
                val auto = (c as ReadableState).value == true
                // The tap writes the opposite of the value read at composition.
                ScreenParts.container(composer, Clicks.clickable(ModifierFactory.EMPTY, true, null, { session.autoSelect.value = !auto }, 14)) {
                    ScreenParts.text(composer, "Автовыбор сервера", colors.textPrimary, 15, TextWeight.STRONG)
                    ScreenParts.text(composer, if (auto) "Вкл · самый быстрый сервер" else "Выкл · сервер выбираете вы",
                        if (auto) colors.success else colors.textSecondary, 12)
                }
            }
            else -> {
                ScreenParts.text(composer, a as String, colors.textSecondary, 11)
                ScreenParts.text(composer, c as String, colors.textPrimary, 14, TextWeight.STRONG)
            }
        }
    }
}
