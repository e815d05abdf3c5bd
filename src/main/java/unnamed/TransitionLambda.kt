package unnamed

/** Kind 27: the status text's AnimatedContent transition (fade in with fade out); kind 28: a pager page's key. */
class TransitionLambda(private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        if (kind.toInt() == 27) ContentTransform(EnterSpec.fadeIn(0.0F), ExitSpec.fadeOut(0.0F)) else value
}
