package unnamed

import android.content.SharedPreferences
import com.renlavik.connect.App
import java.util.Locale

/**
 * The protocol picker's row: stores the user's choice ("proto_choice", which ProfileStore.loadProfile applies
 * while the profile allows it) and bumps the profile page's reload counter so it reads the profile again.
 */
class PairAction(private val protocol: VpnProtocol, private val reload: StateBox, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        (App.instance.store.target as SharedPreferences).edit()
            .putString("proto_choice", protocol.name.lowercase(Locale.ROOT)).apply()
        reload.setValue((reload.getValue() as Int) + 1)
    }
}
