/*
 * Connects with each of SSTP, IKEv2 and WireGuard through the session manager and checks the
 * state, the log and the teardown. It also covers the SSTP fallback port, a rejected SSTP login
 * that is retried, and a session kept when the manager is rebuilt while the VPN is up. Further
 * tests check how the first server is chosen from pings and how resource probes report open and
 * closed ports. Each test prepares the profile with profileData/activate before calling connect().
 */
package com.renlavik.connect

import android.net.VpnManager
import android.net.VpnProfileState
import com.renlavik.connect.host.VpnInterface
import com.renlavik.connect.sstp.SstpService
import com.wireguard.android.backend.GoBackend
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.Connected
import unnamed.Connecting
import unnamed.PingStatus
import unnamed.SstpStatus
import unnamed.VpnSessionManager

/** Connecting with each protocol, the choice of server and the resource probes (VpnSessionManager). */
class VpnTest : HostTest() {
    /**
     * Shared check for one protocol: the state must be Connected with the given label on server
     * "A", up() must hold while connected and turn false after disconnectByUser, and the log must
     * carry both the connect and the user-disconnect lines.
     */
    private fun connectsAndDisconnects(protocol: String, label: String, up: () -> Boolean) {
        activate(protocol)
        val state = connect()
        assertTrue("$state ${log()}", state is Connected && state.protocol.label == label && state.server.name == "A")
        assertTrue(up())
        assertTrue(log().toString(), "OK Подключено A ($label)" in log())
        vpn.disconnectByUser()
        until("$label down") { !up() }
        assertTrue(log().toString(), "INFO Отключено пользователем" in log())
    }

    @Test
    fun sstpConnectsToTheServerAndDisconnects() {
        connectsAndDisconnects("sstp", "SSTP") {
            val status = SstpService.state.value
            VpnInterface.current?.isClosed == false && status is SstpStatus.Connected && status.ip == "10.77.0.2" &&
                sstp.sessions.last().run { connected && !closed && login == LOGIN }
        }
        // The client going down must also close the last session on the SSTP server side.
        until("server side closed") { sstp.sessions.last().closed }
    }

    @Test
    fun sstpTriesTheFallbackPortWhenTheMainPortIsClosed() {
        // The main port points at a closed port and the fallback at the live SSTP server, so a
        // Connected result proves the fallback was used; the log line must name both ports.
        profileData { getJSONArray("servers").getJSONObject(0).put("sstp_port", closedPort).put("sstp_fallback", sstp.port()) }
        activate("sstp")
        assertTrue(connect() is Connected)
        assertTrue(log().toString(), log().any { "порт $closedPort не ответил" in it && "запасной порт ${sstp.port()}" in it })
    }

    @Test
    fun sstpLoginRejectedByTheServerGivesTheErrorThatIsRetried() {
        activate("sstp")
        device { put("sstp_password", "not-the-one") }
        val profile = app.store.loadProfile()!!
        // Launched in its own coroutine because a rejected login makes connectSstp wait and retry;
        // the test waits for the retry notice, then cancels.
        val attempt = MainScope().launch { vpn.connectSstp(profile, profile.servers[0], sstp.port()) }
        until("retry announced") { (vpn.state.value as? Connecting)?.detail == "Ждём, пока сервер закроет прежнюю сессию…" }
        attempt.cancel()
        // The rejection surfaces as the REJECTED text, and the server never marked the session
        // authenticated.
        assertEquals(REJECTED, (SstpService.state.value as SstpStatus.Error).message)
        assertFalse(sstp.sessions.last().authenticated)
    }

    @Test
    fun ikev2RunsThroughVpnManager() = connectsAndDisconnects("ikev2", "IKEv2") {
        app.getSystemService(VpnManager::class.java)!!.provisionedVpnProfileState?.state == VpnProfileState.STATE_CONNECTED
    }

    @Test
    fun wireguardRunsThroughGoBackend() = connectsAndDisconnects("wireguard", "WireGuard") { GoBackend.anyUp() }

    @Test
    fun aStartWhileTheVpnIsUpKeepsTheSessionAndProbesTheResources() {
        activate("wireguard")
        connect()
        device.tick() // the OS announces the VPN network
        // A second manager built while WireGuard is up must restore Connected from the running
        // tunnel without logging a new connect.
        val restarted = VpnSessionManager(app, app.store, vpn.eventLogger)
        val restored = restarted.state.value as Connected
        until("resources probed") { restarted.resources.value.any { it.status == PingStatus.UP } }
        // Probing resources must not replace the restored state object.
        assertSame(restored, restarted.state.value)
        assertEquals(1, log().count { it.startsWith("OK Подключено") })
    }

    @Test
    fun autoModeKeepsFirstServerWithin15msAndManualModePinsFirst() {
        profileData {
            // Adds server "B" as a copy of A on host localhost, so the pings file can give each
            // server its own latency.
            getJSONArray("servers").apply { put(JSONObject(getJSONObject(0).toString()).put("name", "B").put("host", "localhost")) }
        }
        activate("wireguard")
        fun firstWith(pings: String): String {
            File("/tmp/connect-pings").writeText(pings)
            val state = connect()
            vpn.disconnectByUser()
            until("down") { !GoBackend.anyUp() }
            return (state as Connected).server.name + " " + vpn.pings.value.map { it.latency }
        }
        // A at 40 ms against B at 30 ms: the 10 ms gap is within 15 ms, so A is kept; at 50
        // against 30 the 20 ms gap switches to B.
        assertEquals("A [40, 30]", firstWith("127.0.0.1 40\nlocalhost 30\n"))
        assertEquals("B [50, 30]", firstWith("127.0.0.1 50\nlocalhost 30\n"))
        vpn.autoSelect.value = false
        vpn.selectedServer.value = "127.0.0.1"
        assertEquals("A [50, 30]", firstWith("127.0.0.1 50\nlocalhost 30\n"))
    }

    @Test
    fun resourcesOnOpenPortsAreUpAndClosedPortsDown() {
        activate()
        runBlocking { vpn.refreshPingStatuses() }
        val status = vpn.resources.value.associate { it.resource.name to it.status }
        // "API" sits on the API server's open port and "Почта" on the closed port.
        assertEquals(PingStatus.UP to PingStatus.DOWN, status["API"] to status["Почта"])
        // Only the closed port logs a line; a reachable resource adds nothing to the log.
        assertEquals(listOf("ERR 127.0.0.1:$closedPort не отвечает"), log().filter { ":$closedPort" in it || ":${api.port()}" in it })
    }

    companion object {
        /**
         * The message SstpStatus.Error is expected to carry after the server rejects the login.
         */
        const val REJECTED = "сервер не принял логин — доступ отозван или профиль устарел"
    }
}
