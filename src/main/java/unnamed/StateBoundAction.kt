package unnamed

import kotlinx.coroutines.Job

/**
 * An action on one state: kind 3 is the file browser status card's "Отменить" (cancels the download job the
 * state holds); kind 1 clears the state.
 */
class StateBoundAction(private val state: StateBox, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        if (kind.toInt() == 3) (state.getValue() as Job?)?.cancel() else state.setValue(null)
    }
}
