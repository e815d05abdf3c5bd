// Stand-in for Compose animation-core's Animatable<Float> (not served here): an animation reaches its target at once.
package unnamed

class StateMachine(initialValue: Float) {
    private val state = StateBox(initialValue)

    /** The current value, read as state (a change recomposes). */
    val value: Float
        get() = state.getValue() as Float

    var targetValue: Float = initialValue
        private set

    suspend fun snapTo(targetValue: Float) {
        this.targetValue = targetValue
        state.setValue(targetValue)
    }

    /** Animates to targetValue with spec; nothing runs frames here, so the value is the target when this returns. */
    suspend fun animateTo(targetValue: Float, spec: Any?) {
        this.targetValue = targetValue
        run()
    }

    /** The run loop: moves the value to the target. */
    suspend fun run(): Any? {
        state.value = targetValue
        return Unit
    }
}
