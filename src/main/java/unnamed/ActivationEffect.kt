package unnamed

import com.renlavik.connect.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The activation screen's effect, keyed on the invite of an opened link: starts the activation with it and
 * clears the activity's invite, so the one-time code is used once.
 */
class ActivationEffect(
    private val invite: StateBox,
    private val activity: MainActivity,
    private val scope: CoroutineScope,
    private val activating: StateBox,
    private val errorText: StateBox,
    private val step: IntStateBox,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val value = invite.getValue() as Pair<String, String>? ?: return
        ConnectScreens.launchActivation(scope, activating, errorText, step, value)
        activity.inviteFlow.value = null
    }
}
