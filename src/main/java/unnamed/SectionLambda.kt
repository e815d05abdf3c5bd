package unnamed

/** Restart block of ConnectScreens.sectionHeader. */
class SectionLambda(private val text: String, private val color: Long, private val changed: Int) : (Any?, Any?) -> Unit {
    /**
     * Re-invokes sectionHeader with the same text and colour, with the lowest bit of the changed
     * flags set.
     */
    override fun invoke(composer: Any?, ignored: Any?) {
        ConnectScreens.sectionHeader(text, color, composer as Composer, ChangedFlags.update(changed or 1))
    }
}
