package com.renlavik.connect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.Composer
import unnamed.ConnectScreens
import unnamed.InviteLinks
import unnamed.UiHost

// The app's one screen: the activation screen or the main pager, through the Compose stand-in.
class MainActivity : ComponentActivity() {
    private val scope = MainScope()

    /** The invite (server, code) of the link the app was opened with; the activation screen starts it. */
    @JvmField val inviteFlow = MutableStateFlow<Pair<String, String>?>(null)

    /** The system's VPN consent: once given, the connection starts (prepareIntent again); refused, it stops. */
    @JvmField val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            scope.launch { App.instance.vpn.prepareIntent() }
        } else {
            App.instance.vpn.disconnectByUser()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inviteFlow.value = InviteLinks.parse(intent?.dataString)
        UiHost.setContent(this, { composer: Any?, changed: Any? ->
            ConnectScreens.vpnSection(this, composer as Composer, changed as Int)
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        inviteFlow.value = InviteLinks.parse(intent.dataString)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
