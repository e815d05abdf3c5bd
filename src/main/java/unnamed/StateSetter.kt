package unnamed

/** Writes the value it gets into [state] (kind 2: login text, 3: password text, 4: the SMB session). */
class StateSetter(private val state: StateBox, private val kind: Byte) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.setValue(value)
    }
}
