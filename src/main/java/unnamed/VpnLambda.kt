package unnamed

import com.renlavik.connect.MainActivity

/** The app surface's content: the main pager once the device is activated, else the activation screen. */
class VpnLambda(private val activity: MainActivity, private val screen: StateBox, private val kind: Byte) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        composer as Composer
        if (screen.getValue() == true) {
            composer.startReplaceableGroup(1)
            ConnectScreens.connectingAnimation(activity, composer, 0)
        } else {
            composer.startReplaceableGroup(2)
            ConnectScreens.mainScreen(activity, composer, 0)
        }
        composer.endReplaceableGroup(false)
    }
}
