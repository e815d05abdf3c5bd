package unnamed

import com.renlavik.connect.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A page of the main pager, by tab: status, servers, event log, profile. The status page's log link opens the log. */
class PagerContentLambda(private val activity: MainActivity, private val scope: CoroutineScope, private val pager: PagerBase) :
    (Any?, Any?, Any?, Any?) -> Unit {
    private val openLog: (Any?) -> Any? = { scope.launch { pager.scrollToPage(StepEnum.LOG.ordinal) } }

    override fun invoke(pagerScope: Any?, page: Any?, composer: Any?, changed: Any?) {
        composer as Composer
        when (StepEnum.entries[page as Int]) {
            StepEnum.STATUS -> ConnectScreens.statusScreen(activity, openLog, composer, 0)
            StepEnum.SERVERS -> ConnectScreens.serversScreen(0, composer)
            StepEnum.LOG -> ConnectScreens.filteredLog(0, composer)
            StepEnum.PROFILE -> ConnectScreens.profileScreen(0, composer)
        }
    }
}
