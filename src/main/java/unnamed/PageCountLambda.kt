package unnamed

/** The main pager's page count: one page per tab. */
class PageCountLambda(private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = StepEnum.entries.size
}
