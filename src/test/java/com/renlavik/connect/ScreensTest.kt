package com.renlavik.connect

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.renlavik.connect.host.Samba
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.Connected
import unnamed.LogLevel
import unnamed.UiHost

/** The screens through the Compose stand-in: activation, the main pager, the SMB file browser on Samba. */
class ScreensTest : HostTest() {
    /**
     * Builds and sets up a fresh MainActivity, then returns the UiHost that is current afterwards.
     */
    private fun screen(): UiHost {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        return UiHost.current
    }

    /**
     * Waits up to until's default of 60 seconds for the text. On timeout, the
     * IllegalStateException from until's check becomes an AssertionError whose message is the
     * screen as rendered.
     */
    private fun UiHost.shows(text: String) = try {
        until("\"$text\" on screen") { text in render() }
    } catch (e: IllegalStateException) {
        throw AssertionError(render(), e)
    }

    @Test
    fun activationScreenTakesAPastedInviteAndOpensTheMainPager() {
        val ui = screen()
        // With an empty clipboard, the paste reports "Буфер обмена пуст" instead of activating.
        assertTrue(ui.render(), ui.tap("Вставить ссылку-приглашение"))
        ui.shows("Буфер обмена пуст")
        app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("invite", api.inviteLink(invite())))
        ui.tap("Вставить ссылку-приглашение")
        // The "[Профиль]" tab appearing shows that the main pager has replaced the activation
        // screen.
        ui.shows("[Профиль]")
        ui.tap("Профиль")
        ui.shows("Офис — тестовый стенд")
        assertTrue(app.activated.value)
    }

    @Test
    fun resetActivationAsksFirstThenReturnsToTheActivationScreen() {
        activate()
        val ui = screen()
        ui.tap("Профиль")
        ui.shows("[Сбросить активацию]")
        ui.tap("Сбросить активацию")
        ui.shows("Сбросить активацию?")
        // Cancel in the confirmation must leave the device activated, so only the later tap on
        // Сбросить resets it.
        ui.tap("Отмена")
        assertTrue(app.activated.value)
        ui.tap("Сбросить активацию")
        ui.tap("Сбросить")
        // The activation screen is back, recognised by its QR scan option.
        ui.shows("Сканировать QR-код")
        assertFalse(app.activated.value)
    }

    /** Connected, the status page's tap on a company resource opens its file browser. */
    private fun browse(resource: String): UiHost {
        // Touching samba forces the lazy start of the shared Samba server before the device
        // connects.
        samba
        activate("wireguard")
        assertTrue(connect() is Connected)
        // The tap on the resource's name must hit an element in the connected status page.
        return screen().apply { assertTrue(render(), tap(resource)) }
    }

    @Test
    fun fileBrowserListsTheShare() {
        val ui = browse("Файловый сервер")
        ui.shows("Документы")
        ui.tap("readme.txt")
        // Tapping a file hands it on to another app as a path under cache/smb.
        until("opened in another app") { shadowOf(app).nextStartedActivity?.data?.path == "/cache/smb/readme.txt" }
    }

    @Test
    fun fileBrowserAsksForAnAccountThatIsNotHandedOutAndRejectsAWrongPassword() {
        val ui = browse("Личная папка")
        // No account is handed out for this share, so the browser asks for a login first.
        ui.shows("Нужен вход")
        fun logIn(password: String) {
            ui.type("Логин", "petrov")
            ui.type("Пароль", password)
            assertTrue(ui.render(), ui.tap("Войти"))
        }
        // A wrong password shows the error, and the right one then lists the share's files.
        logIn("wrong")
        ui.shows("Неверный логин или пароль")
        logIn("Petrov-smb-2")
        ui.shows("readme.txt")
    }

    @Test
    fun logPageFiltersErrorsAndConnectionEventsAndHidesPrivateAddresses() {
        activate()
        // These entries are written directly, while the activation entry comes from activate().
        vpn.eventLogger.log(LogLevel.WARN, "B не отвечает", "пробуем следующий сервер")
        vpn.eventLogger.log(LogLevel.ERR, "Не удалось подключиться", "10.77.0.9: сервер не ответил")
        vpn.eventLogger.log(LogLevel.OK, "Подключено", "A (SSTP)")
        val ui = screen()
        ui.tap("Журнал")
        ui.shows("A (SSTP)")
        // A message counts when a rendered line equals it or ends with two spaces and the message.
        // The list keeps this fixed order.
        fun messages() = listOf("Устройство активировано", "B не отвечает", "Не удалось подключиться", "Подключено")
            .filter { m -> ui.render().lines().any { it == m || it.endsWith("  $m") } }
        assertEquals(4, messages().size)
        assertFalse(ui.render(), "10.77.0.9" in ui.render())
        ui.tap("Ошибки")
        // Under Ошибки only the server warning and the failure remain; under Подключения the
        // server warning and the successful connect.
        assertEquals(listOf("B не отвечает", "Не удалось подключиться"), messages())
        ui.tap("Подключения")
        assertEquals(listOf("B не отвечает", "Подключено"), messages())
    }

    @Test
    fun inviteLinkTappedInAnotherAppReachesTheAppAndEnrols() {
        fun view(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        // A link to another path on the API host must resolve to no activity; only the invite link
        // reaches MainActivity.
        assertNull(app.packageManager.resolveActivity(view(api.baseUrl() + "/other/page"), PackageManager.MATCH_DEFAULT_ONLY))
        val link = view(api.inviteLink(invite()))
        val target = app.packageManager.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo
        assertEquals(MainActivity::class.java.name, target.name)
        // Starting MainActivity with the resolved link as its intent enrols the device with no tap
        // at all.
        Robolectric.buildActivity(MainActivity::class.java, link.setClassName(target.packageName, target.name)).setup()
        UiHost.current.shows("[Профиль]")
        assertTrue(app.activated.value)
    }

    @Test
    fun statusPageShowsTheLiveSpeedOfPingsThroughTheSstpTunnel() {
        activate("sstp")
        val ui = screen()
        ui.shows("НЕ ПОДКЛЮЧЕНО")
        assertTrue(connect() is Connected)
        assertEquals(8, device.ping("10.77.0.1", 8))
        ui.shows("СКОРОСТЬ СЕЙЧАС")
        // Both rate lines must show a value whose first digit is not zero.
        until("both rates above 0.0") { Regex("↓ Загрузка  [1-9]").containsMatchIn(ui.render()) && Regex("↑ Отдача  [1-9]").containsMatchIn(ui.render()) }
    }

    @Test
    fun statusPageOffersTheServersUpdateDownloadsItAndHandsItOn() {
        activate()
        val ui = screen()
        ui.shows("Доступно обновление приложения")
        assertTrue(ui.render(), ui.tap("Доступно обновление приложения"))
        var opened: Intent? = null
        // Keeps the first activity started, which is the hand-on of the downloaded package.
        until("package handed on") { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("content", opened!!.data!!.scheme)
        // The downloaded update.apk in the cache must be as long as the size in the server data.
        assertEquals(base.getJSONObject("update").getLong("size"), File(app.cacheDir, "update.apk").length())
        // With the update entry gone from the server data, the next access check takes the banner
        // away.
        data { remove("update") }
        runBlocking { app.restoreAccess() }
        until("banner gone") { "Доступно обновление приложения" !in ui.render() }
    }

    companion object {
        /**
         * Lazy, so that only browsing tests start Samba and stopSamba can tell whether it ran.
         */
        private val sambaStart = lazy { Samba.start(base) }
        val samba: Samba by sambaStart

        /** Samba ends with this class, so that the SMB client's exit hook finds no open connection to wait on. */
        @JvmStatic
        @AfterClass
        fun stopSamba() {
            // Stops the server only if it was started, because reading samba here would otherwise
            // start one.
            if (sambaStart.isInitialized()) samba.stop()
        }
    }
}
