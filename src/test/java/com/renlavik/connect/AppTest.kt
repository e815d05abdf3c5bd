/*
 * Tests App's enrolment, silent access check, stats sync and event log against HostTest's API
 * server. Each test first activates a device. It then edits that device's server-side entry with
 * device {} and checks how restoreAccess or syncSettings react, through App's state flows, the
 * stored profile and the newest-first log lines.
 */
package com.renlavik.connect

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.ApiException
import unnamed.EventLogger
import unnamed.LogLevel
import unnamed.VpnProtocol

/** Enrolment, the silent access check, traffic stats and the event log (App against the API server). */
class AppTest : HostTest() {
    private fun restore() = runBlocking { app.restoreAccess() }

    @Test
    fun activatesFromInviteAndShowsServerErrorForWrongCode() {
        // A code that has no invite entry must fail with the server's error code and message and
        // leave no profile stored.
        val wrong = assertThrows(ApiException::class.java) { runBlocking { app.activateDevice(api.baseUrl(), "NO-SUCH") {} } }
        assertEquals("invalid_invite" to "Приглашение не найдено — проверьте код", wrong.code to wrong.message)
        assertFalse(app.activated.value)
        assertNull(app.store.loadProfile())

        val steps = mutableListOf<Int>()
        activate(progress = { steps += it })
        // Progress reports each of the four steps exactly once, in order.
        assertEquals(listOf(1, 2, 3, 4), steps)
        assertTrue(app.activated.value)
        val profile = app.store.loadProfile()!!
        assertEquals("Офис — тестовый стенд" to LOGIN, profile.name to profile.login)
        assertEquals(api.password(LOGIN), app.store.loadSecret())
        assertEquals("OK Устройство активировано Офис — тестовый стенд · 1 сервер(а)", log()[0])
    }

    @Test
    fun disabledDeviceIsBlockedOnceAndReleased() {
        activate()
        device { put("state", "disabled") }
        // Two checks run while the device is disabled and both deny access, yet the count below
        // expects only one error line in the log.
        assertFalse(restore())
        assertFalse(restore())
        assertEquals("disabled", app.blockReason.value)
        assertEquals(1, log().count { it.startsWith("ERR Доступ отключён ИТ-отделом") })
        device { put("state", "active") }
        // Setting the state back to active lifts the block, clears the reason and makes the
        // re-enable line the newest entry.
        assertTrue(restore())
        assertNull(app.blockReason.value)
        assertEquals("OK Доступ снова включён можно подключаться", log()[0])
    }

    @Test
    fun revokedDeviceIsWipedAndReturnsToActivation() {
        activate()
        device { put("state", "revoked") }
        // A revoked device loses everything: the activation flag, the profile, the log entries and
        // the log file itself.
        assertFalse(restore())
        assertFalse(app.activated.value)
        assertNull(app.store.loadProfile())
        assertEquals(emptyList<String>(), log())
        assertFalse(vpn.eventLogger.file.exists())
    }

    @Test
    fun changedProtocolIsSavedAndLogged() {
        activate()
        device { put("protocol", "wireguard") }
        assertTrue(restore())
        assertEquals(VpnProtocol.WIREGUARD, app.store.loadProfile()!!.protocol)
        assertEquals("INFO Настройки доступа обновлены WireGuard", log()[0])
    }

    @Test
    fun trafficStatsComeFromTheServer() {
        activate(login = "petrova-tablet")
        api.recordTraffic("petrova-tablet", "files.corp", 3000, 1000)
        val stats = runBlocking { app.syncSettings() }!!
        assertEquals(listOf(3000L, 1000L), listOf(stats.todayDown, stats.todayUp))
        // For the recorded 3000 bytes down, the server's stats must report a down rate of 300,
        // checked within 0.01.
        assertEquals(300.0, stats.rateDown, 0.01)
        assertEquals(listOf("files.corp"), stats.todayTop.map { it.host })
        // The day series has seven points, and the last one holds the recorded 3000 bytes.
        assertEquals(7, stats.days.labels.size)
        assertEquals(3000L, stats.days.down.last())
        device("petrova-tablet") { put("state", "expired") }
        // An expired device gets no stats, so syncSettings returns null.
        assertNull(runBlocking { app.syncSettings() })
    }

    @Test
    fun eventLogKeepsNewestFirstAcrossRestarts() {
        // The tab and the newline in message and detail come back as spaces when the log is read
        // again, giving "a b c d".
        vpn.eventLogger.log(LogLevel.WARN, "a\tb", "c\nd")
        vpn.eventLogger.log(LogLevel.OK, "e", "f")
        // A new EventLogger reads the log file again, as a restart would, and lists the newest
        // entry first.
        val again = EventLogger(app).stateFlow.value
        assertEquals(listOf("OK e f", "WARN a b c d"), again.map { "${it.level} ${it.message} ${it.detail}" })
    }
}
