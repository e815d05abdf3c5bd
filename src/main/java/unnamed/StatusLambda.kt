package unnamed

/** AnimatedContent body of the status line: the state's icon, title and detail. */
class StatusLambda(private val visual: StatusVisual, private val colors: AppColors) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, target: Any?, composer: Any?, changed: Any?) {
        composer as Composer
        IconViews.icon(visual.icon, null, Sizes.size(ModifierFactory.EMPTY, 22.0F), visual.tint, composer, 432)
        ScreenParts.text(composer, visual.title, colors.textPrimary, 17, TextWeight.STRONG)
        ScreenParts.text(composer, visual.detail, colors.textSecondary, 13)
    }
}
