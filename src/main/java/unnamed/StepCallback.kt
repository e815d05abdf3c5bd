package unnamed

/** Activation progress: App.activateDevice reports its step (1..4) into the activation screen's step state. */
class StepCallback(private val step: IntStateBox, private val kind: Byte) : (Int) -> Unit {
    override fun invoke(value: Int) {
        step.setIntValue(value)
    }
}
