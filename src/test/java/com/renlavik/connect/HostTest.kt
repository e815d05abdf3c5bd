package com.renlavik.connect

import com.renlavik.connect.host.ApiServer
import com.renlavik.connect.host.DeviceSession
import com.renlavik.connect.host.FakeAndroidKeyStore
import com.renlavik.connect.host.SstpServer
import com.renlavik.connect.host.VpnInterface
import com.wireguard.android.backend.GoBackend
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowVpnService
import unnamed.ConnectState
import unnamed.Connected
import unnamed.Connecting
import unnamed.Failed

/** The host for the tests: API and SSTP server replacements on a copy of the server data, the OS's part. */
@RunWith(RobolectricTestRunner::class)
abstract class HostTest {
    val app get() = App.instance
    val vpn get() = app.vpn
    val device = DeviceSession()

    @Before
    fun host() {
        FakeAndroidKeyStore.install()
        ShadowVpnService.setPrepareResult(null) // the user has allowed the app's VPN
        dataFile.writeText(base.toString())
    }

    /** Leaves no VPN up for the next test (the WireGuard backend and the VPN interface are per process). */
    @After
    fun down() {
        vpn.disconnectByUser()
        until("VPN down") { !GoBackend.anyUp() && VpnInterface.current?.isClosed != false }
    }

    fun data(edit: JSONObject.() -> Unit) = dataFile.writeText(JSONObject(dataFile.readText()).apply(edit).toString())

    fun profileData(edit: JSONObject.() -> Unit) = data { getJSONObject("profiles").getJSONObject("office").edit() }

    fun device(login: String = LOGIN, edit: JSONObject.() -> Unit) = data { getJSONObject("devices").getJSONObject(login).edit() }

    /** A fresh invite code for login. */
    fun invite(login: String = LOGIN) = "T${++invites}".also { code ->
        data { getJSONObject("invites").put(code, JSONObject().put("device", login)) }
    }

    fun activate(protocol: String = "", login: String = LOGIN, progress: (Int) -> Unit = {}) {
        device(login) { put("protocol", protocol) }
        runBlocking { app.activateDevice(api.baseUrl(), invite(login), progress) }
    }

    /** Runs the main looper, the started services and the VPN network announcements until cond holds. */
    fun until(what: String, seconds: Int = 60, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out: $what; ${vpn.state.value.let { (it as? Connecting)?.detail ?: it }}; log: ${log()}" }
            device.tick()
            Thread.sleep(20)
        }
    }

    /** Connects as the power button does after the access check, and waits for the outcome (logged). */
    fun connect(): ConnectState {
        val before = log().size
        MainScope().launch { vpn.prepareIntent() }
        until("connect") { vpn.state.value is Failed || log().dropLast(before).any { it.startsWith("OK Подключено") } }
        return vpn.state.value
    }

    fun log() = vpn.eventLogger.stateFlow.value.map { "${it.level} ${it.message} ${it.detail}".trim() }

    companion object {
        const val LOGIN = "ivanov-phone"
        private var invites = 0
        val closedPort = ServerSocket(0).use { it.localPort }
        val smbPort = ServerSocket(0).use { it.localPort }
        val dataFile: File = File.createTempFile("server-data", ".json").apply {
            deleteOnExit()
            writeText(File("stubs/host/server-data.json").readText())
        }
        val api: ApiServer = ApiServer.start(dataFile, 0)
        val sstp: SstpServer = SstpServer.start(0, api, api.caCertificate(), api.caKey())

        /** The repository's server data pointed at these servers, a closed port (Почта) and a free port for Samba. */
        val base: JSONObject = JSONObject(dataFile.readText().replace(":18445", ":$smbPort").replace(":18446", ":$closedPort")
            .replace(":18480", ":${api.port()}")).apply {
            getJSONObject("profiles").getJSONObject("office").getJSONArray("servers").getJSONObject(0).put("name", "A")
                .put("sstp_port", sstp.port()).put("sstp_fallback", 0).put("wg_pubkey", "AQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQE=")
        }
    }
}
