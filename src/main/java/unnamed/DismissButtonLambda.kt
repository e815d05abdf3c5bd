/*
 * Draws the accent-coloured "Отмена" text as a clickable item whose tap writes false into the
 * resetDialog state box.
 */
package unnamed

/** The reset dialog's dismiss button: closes the dialog. */
class DismissButtonLambda(private val resetDialog: StateBox, private val kind: Byte) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        composer as Composer
        // Colours come from the composer's COLORS local, so the label follows the current palette.
        val colors = composer.consume(Locals.COLORS) as AppColors
        ScreenParts.text(composer, "Отмена", colors.accent, 15, TextWeight.STRONG,
            Clicks.clickable(ModifierFactory.EMPTY, true, null, { resetDialog.setValue(false) }, 14))
    }
}
