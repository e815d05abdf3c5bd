package unnamed

/** A company resource tile: its name, the status pill and, when it has a share, the share's address. */
class ResourceContentLambda(
    private val accent: Long,
    private val colors: AppColors,
    private val statusText: String,
    private val surface: Long,
    private val item: PingResult,
    private val hasLink: Boolean,
) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        composer as Composer
        ScreenParts.text(composer, item.resource.name, colors.textPrimary, 14, TextWeight.STRONG)
        ConnectScreens.labelWithIcon(statusText, surface, accent, composer, 0)
        if (hasLink) {
            ScreenParts.text(composer, "Общая папка · " + item.resource.smb, colors.textSecondary, 11)
        }
    }
}
