package unnamed

/** The status page's "Журнал" link: asks the pager to open the log page. */
class OpenLogLambda(private val openLog: (Any?) -> Any?, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        openLog(StepEnum.LOG)
    }
}
