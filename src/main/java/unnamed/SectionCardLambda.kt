/*
 * The kind byte chooses between drawing a resource card's name and share, and restarting
 * FileBrowserKt.Section with the stored section and click handler. The two constructors fill
 * different fields: only the first sets colors, and only the second sets onClick and changed.
 */
package unnamed

/** Kind 6: a resource section card's content (name and share); kind 7: the restart block of FileBrowserKt.Section. */
class SectionCardLambda private constructor(
    private val kind: Byte,
    private val section: VpnResource,
    private val colors: AppColors?,
    private val onClick: (() -> Any?)?,
    private val changed: Int,
) : (Any?, Any?) -> Unit {
    constructor(section: VpnResource, colors: AppColors, kind: Byte) : this(kind, section, colors, null, 0)
    constructor(kind: Byte, changed: Int, section: VpnResource, onClick: () -> Any?) : this(kind, section, null, onClick, changed)

    override fun invoke(composer: Any?, changedArg: Any?) {
        composer as Composer
        // Kind 7 restarts the section and returns, so the text lines below are never reached for
        // it.
        if (kind.toInt() == 7) {
            FileBrowserKt.Section(section, onClick, composer, ChangedFlags.update(changed or 1))
            return
        }
        // colors is non-null only when it was set by the first constructor.
        ScreenParts.text(composer, section.name, colors!!.textPrimary, 15, TextWeight.STRONG)
        ScreenParts.text(composer, section.smb, colors.textSecondary, 12)
    }
}
