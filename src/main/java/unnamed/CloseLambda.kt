package unnamed

/**
 * Sets a dialog's state: kind 12 hides the scan dialog, 7 closes the resource dialog (null), 8 opens the
 * reset-activation dialog, 9 closes it.
 */
class CloseLambda(private val target: StateBox, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        target.setValue(
            when (kind.toInt()) {
                7 -> null
                8 -> true
                else -> false
            }
        )
    }
}
