package unnamed

/** Small building blocks of the screens' own content blocks (texts and containers on the Compose stand-in). */
object ScreenParts {
    @JvmStatic
    @JvmOverloads
    fun text(composer: Composer, text: String, color: Long, size: Int, weight: TextWeight? = null, modifier: ModifierChain? = null) {
        TextViews.text(text, modifier, color, StateFactory.sp(size), weight, null, 0L, null, 0L, 0, false, 0, 0, null,
            composer, 0, 0, 262122)
    }

    /** A container node (row, column or box) around [content]. */
    @JvmStatic
    fun container(composer: Composer, modifier: ModifierChain?, content: () -> Unit) {
        val node = UiNode("layout")
        node.modifier = modifier
        composer.startNode(node)
        content()
        composer.endNode()
    }
}
