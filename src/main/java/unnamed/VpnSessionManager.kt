/*
 * Runs VPN sessions for a stored profile and publishes progress in the state flow as Disconnected,
 * Connecting, Connected or Failed. IKEv2 goes through the platform VpnManager, SSTP through
 * SstpService, and WireGuard through suspend bodies run by runBody. The usual order is
 * prepareIntent, which pings and orders the profile's servers and returns a consent intent when
 * one is needed, then startPingLoop, whose job walks that order in connectServers and refreshes
 * resource statuses after a success. A callback for VPN-transport networks is registered at
 * construction, and vpnAvailable promotes a Connecting state to Connected while the connect job is
 * active. disconnectVpn, disconnectByUser and reportError all tear down through
 * cancelActiveConnection, and the servers list, lastProtocol and both jobs are shared state on a
 * main-dispatcher scope.
 */
package unnamed

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Ikev2VpnProfile
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnManager
import android.net.VpnService
import android.os.Build
import com.renlavik.connect.App
import com.renlavik.connect.sstp.SstpService
import java.security.KeyStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class VpnSessionManager(
    val app: App,
    val profileStore: ProfileStore,
    val eventLogger: EventLogger,
) {
    /**
     * The non-null assertions make construction throw at once if either system service is
     * unavailable.
     */
    private val vpnManager = app.getSystemService(VpnManager::class.java)!!
    private val connectivityManager = app.getSystemService(ConnectivityManager::class.java)!!
    /**
     * SupervisorJob keeps a failing child, such as a connect or refresh job, from cancelling the
     * scope and its other jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmField val reconnectTimer = lazy(ReconnectTimer(this))
    @JvmField val serviceHandle = WgTunnel()

    private val _state = MutableStateFlow<ConnectState>(Disconnected)
    @JvmField val state = _state
    private val serversFlow = MutableStateFlow<List<ServerPing>>(emptyList())
    @JvmField val pings = serversFlow
    private val pingStatusFlow = MutableStateFlow<List<PingResult>>(emptyList())
    @JvmField val resources = pingStatusFlow

    @JvmField val autoSelect = MutableStateFlow(true)
    @JvmField val selectedServer = MutableStateFlow<String?>(null)
    val busyFlag = MutableStateFlow(false)

    private var servers: List<VpnServer> = emptyList()
    /**
     * Set by disconnectByUser and cleared by prepareIntent; disconnectVpn reads it to skip the
     * unexpected-drop warning.
     */
    private var userDisconnected = false
    /**
     * Protocol of the running or restored session; cancelActiveConnection stops only this
     * protocol, and vpnAvailable needs it non-null to build Connected.
     */
    private var lastProtocol: VpnProtocol? = null
    /**
     * Set only by the restore path in init; cancelActiveConnection cancels it.
     */
    private var startJob: Job? = null
    /**
     * The connect job from startPingLoop; vpnAvailable checks that it is active, and
     * disconnectByUser cancels it to stop the server walk.
     */
    private var reconnectJob: Job? = null

    /**
     * Milliseconds by which the profile's first server may trail the fastest one and still be
     * tried first (see prepareIntent).
     */
    private val latencyToleranceMs = 15

    init {
        // Отслеживаем появление/падение VPN-сетей в системе
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .build(),
            VpnNetworkCallback(this),
        )

        scope.launch { serviceHandle.observe(this@VpnSessionManager) }

        // A session is restored only if some network has the VPN transport and the saved
        // last_server host matches a profile server; the start time becomes now, not the real
        // start.
        val vpnUp = connectivityManager.allNetworks.any {
            connectivityManager.getNetworkCapabilities(it)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        }
        val profile = profileStore.loadProfile()
        val restored = profile
            ?.servers?.find { it.host == (profileStore.target as SharedPreferences).getString("last_server", null) }
        if (vpnUp && profile != null && restored != null) {
            lastProtocol = profile.protocol
            _state.value = Connected(restored, System.currentTimeMillis(),
                profile.protocol)
            startJob?.cancel()
            startJob = scope.launch { refreshPingStatuses() }
        } else {
            // Without a restorable session, any leftover provisioned IKEv2 profile is removed,
            // ignoring errors such as there being none.
            try { vpnManager.deleteProvisionedVpnProfile() } catch (e: Throwable) {}
        }
        // Resources start as UNKNOWN in both branches; in the restored case the launched refresh
        // overwrites them after its IO work.
        resetPingStatuses()
    }

    /**
     * connectServers passes isAuto true only for the first server, whose profile prepareIntent
     * already provisioned; other servers are provisioned here and the returned intent is not used.
     */
    suspend fun connectIkev2(profile: VpnProfile, server: VpnServer, isAuto: Boolean): String? {
        if (!isAuto) {
            provisionIkev2Profile(profile, server)
        }
        // Any running provisioned session is stopped before the new start; failures are ignored.
        try { vpnManager.stopProvisionedVpnProfile() } catch (e: Throwable) {}
        // API 33 and later use the session variant; older releases use the deprecated call.
        if (Build.VERSION.SDK_INT >= 33) {
            vpnManager.startProvisionedVpnProfileSession()
        } else {
            @Suppress("DEPRECATION")
            vpnManager.startProvisionedVpnProfile()
        }
        // Waits up to 25 s for the network callback to move the state to Connected.
        val ok = withTimeoutOrNull(25_000) {
            // Suspends until any Connected state appears, from vpnAvailable or elsewhere.
            _state.first { it is Connected }
            true
        } ?: false
        // A timeout yields null, so ok is false and the message names the host and the IKE ports.
        return if (ok)
            null
        else
            "${server.host}: сервер не ответил (IKEv2, UDP 500/4500)"
    }

    /**
     * SSTP с переходом на запасной порт.
     */
    suspend fun connectWithPortFallback(profile: VpnProfile, server: VpnServer): String? {
        // Success on the primary port returns null at once.
        val err = connectSstp(profile, server, server.sstpPort)
            ?: return null
        val fallbackPort = server.sstpFallback
        // No retry when the fallback is 0 or negative, equals the primary port, or the error is
        // the rejected-login message, which a different port would not change.
        if (fallbackPort <= 0 || fallbackPort == server.sstpPort
            || err == "сервер не принял логин — доступ отозван или профиль устарел")
            return err

        eventLogger.log(
            LogLevel.WARN,
            "${server.name}: порт ${server.sstpPort} не ответил",
            "пробуем запасной порт $fallbackPort",
        )
        // The first SSTP attempt is stopped before the fallback port is tried.
        stopProtocol(VpnProtocol.SSTP)
        _state.value = Connecting(server, "Пробуем запасной порт $fallbackPort…")
        return connectSstp(profile, server, fallbackPort)
    }

    /**
     * Подключается по SSTP.
     * Возвращает null, если сервис сообщил о подключении, иначе — короткое описание провала.
     */
    suspend fun connectSstp(profile: VpnProfile, server: VpnServer, port: Int): String? {
        // Missing key or secret returns a message before the service is started.
        val key = profileStore.loadPrivateKey()
            ?: return "ключ устройства не найден"
        val passwd = profileStore.loadSecret()
            ?: return "нет секрета профиля"

        val cfg = SstpConfig(
            host = server.host,
            port = port,
            login = profile.login,
            password = passwd,
            privateKey = key,
            cert = CertUtils.parseCertificate(profile.certPem),
            caCert = CertUtils.parseCertificate(profile.caPem),
            routes = profile.routes.ifEmpty { listOf("${profile.address}/32") },
            apps = filterInstalledPackages(profile.apps),
            dns = profile.dns,
        )

        // Attempts 0 to 4: only the rejected-login error is retried after a 15 s wait, so four
        // rejections cost at least 60 s before the fifth returns its message.
        repeat(5) { attempt ->
            SstpService.config = cfg
            // Resetting to Idle keeps the first call below from matching the previous attempt's
            // Connected or Error.
            SstpService.state.value = SstpStatus.Idle
            val intent = Intent(app, SstpService::class.java).apply { action = "com.renlavik.connect.sstp.CONNECT" }
            app.startService(intent)

            // Null here means the service reported neither result within 25 s.
            val result = withTimeoutOrNull(25_000) {
                SstpService.state.first { it is SstpStatus.Connected || it is SstpStatus.Error }
            }
            if (result is SstpStatus.Connected) {
                return null
            }
            // Повторяем только отказ в логине, пока прежняя сессия может быть ещё открыта
            if (result !is SstpStatus.Error
                || result.message != "сервер не принял логин — доступ отозван или профиль устарел"
                || attempt >= 4) {
                if (result is SstpStatus.Error) {
                    return result.message
                }
                return "${server.host}: сервер не ответил (SSTP, TCP $port)"
            }

            _state.value = Connecting(server, "Ждём, пока сервер закроет прежнюю сессию…")
            delay(15_000)
        }
        return "сервер не принял логин — доступ отозван или профиль устарел"
    }

    fun disconnectVpn() {
        // Acts only on a connected state, so repeated callbacks after the state leaves
        // Connected do nothing.
        if (_state.value !is Connected) return
        // A user-initiated stop skips the warning, since the flag is set only by disconnectByUser.
        if (!userDisconnected) {
            eventLogger.log(LogLevel.WARN, "VPN отключён",
                "разрыв связи, отзыв доступа или отключение из системы")
        }
        // Teardown runs before Disconnected is published.
        cancelActiveConnection()
        _state.value = Disconnected
    }

    /**
     * Callers such as prepareIntent detect a failure by checking for the Failed state this sets.
     */
    fun reportError(msg: String) {
        cancelActiveConnection()
        _state.value = Failed(msg)
        eventLogger.log(LogLevel.ERR, "Не удалось подключиться", msg)
    }

    /**
     * Returns a consent intent, or null when connecting has started, when no profile exists (state
     * unchanged), or after reportError (state Failed).
     */
    suspend fun prepareIntent(): Intent? {
        val profile = profileStore.loadProfile() ?: return null
        userDisconnected = false

        // Показываем «выбираем сервер», пока готовится список серверов.
        val initial = profile.servers.firstOrNull()
            ?: VpnServer("—", "—", 443, 51820, "", 0)
        _state.value = Connecting(initial, "Выбираем сервер…")

        // Servers are pinged on the IO dispatcher one after another in profile order.
        val pings = withContext(Dispatchers.IO) {
            profile.servers.map { runBody(BackgroundAction(it, this@VpnSessionManager, null, 4.toByte())) as ServerPing }
        }
        serversFlow.value = pings
        val selectedHost = selectedServer.value
        // A manual choice applies only when autoSelect is off and the selected host is among the
        // pinged servers.
        val manual = if (!autoSelect.value && selectedHost != null)
            pings.find { it.server.host == selectedHost }?.server
        else
            null
        servers = if (manual != null) {
            // Выбранный вручную сервер идёт первым, остальные — в исходном порядке
            listOf(manual) + pings.map { it.server }.filter { it != manual }
        } else {
            // Servers with a latency sort before those without (false before true), then by
            // latency; 40, null, 25 becomes 25, 40, null.
            val sorted = pings.sortedWith(compareBy<ServerPing>({ it.latency == null }, { it.latency }))
            val first = pings.firstOrNull()
            val fastest = sorted.firstOrNull()
            val firstLatency = first?.latency
            val fastestLatency = fastest?.latency
            // With the first server at 40 ms and the fastest at 30 ms, 10 ≤ 15 keeps the first in
            // front; at 50 ms the 20 ms gap gives the plain sorted order, as does a first server
            // without latency.
            if (first != null && fastest != null && first != fastest
                && firstLatency != null && fastestLatency != null
                && firstLatency - fastestLatency <= latencyToleranceMs) {
                // Первый сервер профиля ненамного медленнее самого быстрого — оставляем его первым
                listOf(first.server) + sorted.filter { it != first }.map { it.server }
            } else {
                sorted.map { it.server }
            }
        }
        // Empty only when the profile lists no servers.
        if (servers.isEmpty()) {
            reportError("В профиле нет серверов. Обратитесь в ИТ-отдел")
            return null
        }

        // For IKEv2, provisioning returns a consent intent or null, and a Failed state means it
        // reported an error; other protocols ask VpnService.prepare, which returns an intent only
        // when consent is still needed.
        val consent = when (profile.protocol) {
            VpnProtocol.IKEV2 -> provisionIkev2Profile(profile, servers.first())
                .also { if (_state.value is Failed) return null }
            else -> VpnService.prepare(app)
        }
        if (consent != null) return consent

        // Consent is already held, so connecting starts at once.
        startPingLoop()
        return null
    }

    suspend fun refreshPingStatuses() {
        val profile = profileStore.loadProfile()
        val targets = profile?.resources ?: emptyList()
        // Keyed by probe, so with duplicate probes the last entry wins.
        val oldByHost = pingStatusFlow.value.associateBy { it.resource.probe }
        val results = withContext(Dispatchers.IO) {
            targets.map { runBody(BackgroundAction(this@VpnSessionManager, it, null, 5.toByte())) as PingResult }
        }
        // New results are published before transitions are logged.
        pingStatusFlow.value = results
        results.forEach { result ->
            val old = oldByHost[result.resource.probe]?.status ?: PingStatus.UNKNOWN
            val new = result.status
            // Transitions out of CHECKING are not logged.
            if (old != new && old != PingStatus.CHECKING) {
                // 2 — снова доступен, 3 — медленный ответ, 4 — не отвечает
                when (new.ordinal) {
                    // A first reachable result after UNKNOWN is not logged as a recovery.
                    2 -> if (old != PingStatus.UNKNOWN) eventLogger.log(
                        LogLevel.OK, "${result.resource.probe} снова доступен", "${result.latency} мс")
                    3 -> eventLogger.log(
                        LogLevel.WARN, "${result.resource.probe} — медленный ответ", "${result.latency} мс")
                    4 -> eventLogger.log(
                        LogLevel.ERR, "${result.resource.probe} не отвечает", "")
                }
            }
        }
    }

    fun disconnectByUser() {
        // The flag stays set until the next prepareIntent.
        userDisconnected = true
        reconnectJob?.cancel()
        // Captured before teardown so the log entry is written only for a session that was
        // connected.
        val wasConnected = _state.value is Connected
        cancelActiveConnection()
        if (wasConnected) {
            eventLogger.log(LogLevel.INFO, "Отключено пользователем", "")
        }
        _state.value = Disconnected
    }

    fun wipeProfileData() {
        disconnectByUser()
        (profileStore.target as SharedPreferences).edit().clear().apply()
        try {
            // The key-store entry is deleted with errors ignored, e.g. when it does not exist.
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            keyStore.deleteEntry("mpc-vault")
        } catch (e: Throwable) {
        }
        // The in-memory log and its file are cleared together under the eventLogger monitor.
        synchronized(eventLogger) {
            eventLogger.stateFlow.value = emptyList()
            eventLogger.file.delete()
        }
        // Emptied after disconnectByUser, whose teardown refilled the resource list with UNKNOWN
        // entries.
        serversFlow.value = emptyList()
        pingStatusFlow.value = emptyList()
    }

    fun startPingLoop() {
        val profile = profileStore.loadProfile() ?: return
        // Cancelling the previous job keeps a single server walk running.
        reconnectJob?.cancel()
        reconnectJob = scope.launch { if (connectServers(profile)) refreshPingStatuses() }
    }

    /**
     * Tries the ordered servers with the profile's protocol until one connects; the IKEv2 profile
     * that prepareIntent provisioned is for the first server. All failing reports the last error.
     */
    private suspend fun connectServers(profile: VpnProfile): Boolean {
        // The list is read once, so a later reassignment by prepareIntent does not change a walk
        // in progress.
        val list = servers
        lastProtocol = profile.protocol
        var error = ""
        for (server in list) {
            _state.value = Connecting(server, "Подключаемся к ${server.name}…")
            val err = try {
                when (profile.protocol) {
                    VpnProtocol.IKEV2 -> connectIkev2(profile, server, server == list.first())
                    VpnProtocol.SSTP -> connectWithPortFallback(profile, server)
                    VpnProtocol.WIREGUARD -> withContext(Dispatchers.IO) {
                        runBody(TunnelConnectContinuation(server, this@VpnSessionManager, profile, null, 7.toByte())) as String?
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.message ?: e.javaClass.simpleName
            }
            if (err == null) {
                // vpnAvailable may already have set Connected, and its timestamp is kept.
                if (_state.value !is Connected) _state.value = Connected(server, System.currentTimeMillis(), profile.protocol)
                (profileStore.target as SharedPreferences).edit().putString("last_server", server.host).apply()
                eventLogger.log(LogLevel.OK, "Подключено", "${server.name} (${profile.protocol.label})")
                return true
            }
            error = err
            // The log page's connection filter keeps "… не отвечает" entries whose detail names the next server.
            if (server != list.last()) eventLogger.log(LogLevel.WARN, "${server.name} не отвечает", "пробуем следующий сервер")
        }
        // Reports the message from the last server tried.
        reportError(error)
        return false
    }

    /** A VPN network came up (VpnNetworkCallback): the running attempt has connected. */
    fun vpnAvailable() {
        val now = _state.value
        val protocol = lastProtocol
        // Requires a Connecting state, a known protocol and an active connect job, so a VPN
        // network appearing outside an attempt leaves the state alone.
        if (now is Connecting && protocol != null && reconnectJob?.isActive == true) {
            _state.value = Connected(now.server, System.currentTimeMillis(), protocol)
        }
    }

    /** Runs one of the suspend bodies of BackgroundAction or TunnelConnectContinuation here. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun runBody(body: Any): Any? =
        coroutineScope { (body as suspend CoroutineScope.() -> Any?)(this) }

    /**
     * Keeps the input order and drops names that are not installed.
     */
    fun filterInstalledPackages(list: List<String>): ArrayList<String> {
        val installed = ArrayList<String>()
        list.forEach { pkg ->
            if (isPackageInstalled(pkg)) {
                installed.add(pkg)
            }
        }
        return installed
    }

    private fun isPackageInstalled(packageName: String): Boolean {
        return try {
            app.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Throwable) {
            // Only NameNotFoundException means absent; any other failure counts as installed.
            e !is PackageManager.NameNotFoundException
        }
    }

    fun resetPingStatuses() {
        // Without a profile the resource list becomes empty.
        val profile = profileStore.loadProfile()
        val targets = profile?.resources ?: emptyList()
        pingStatusFlow.value = targets.map { PingResult(it, PingStatus.UNKNOWN, null) }
    }

    /**
     * Returns the platform's consent intent, null when consent is already held, or null after
     * reportError for a missing key or a failed build.
     */
    fun provisionIkev2Profile(profile: VpnProfile, server: VpnServer): Intent? {
        val key = profileStore.loadPrivateKey() ?: run {
            reportError("Ключ устройства не найден — активируйте приложение заново")
            return null
        }
        val builder = Ikev2VpnProfile.Builder(server.host, profile.identity)
            .setAuthDigitalSignature(
                CertUtils.parseCertificate(profile.certPem),
                key,
                CertUtils.parseCertificate(profile.caPem),
            )
            .setBypassable(false)
            .setMaxMtu(1360)
        if (Build.VERSION.SDK_INT >= 33) {
            // Internet validation is requested only on API 33 and later.
            builder.setRequiresInternetValidation(true)
        }
        return try {
            vpnManager.provisionVpnProfile(builder.build())
        } catch (ex: Exception) {
            reportError("IPsec: не удалось создать профиль (${ex.message ?: ex.javaClass.simpleName})")
            null
        }
    }

    fun stopProtocol(protocol: VpnProtocol) {
        when (protocol) {
            VpnProtocol.IKEV2 -> try { vpnManager.stopProvisionedVpnProfile() } catch (e: Throwable) {}
            VpnProtocol.SSTP -> try {
                val intent = Intent(app, SstpService::class.java).apply { action = "com.renlavik.connect.sstp.DISCONNECT" }
                app.startService(intent)
            } catch (e: Throwable) {}
            else -> scope.launch(Dispatchers.IO) { runBody(BackgroundAction(this@VpnSessionManager, null, 6.toByte())) }
        }
    }

    /**
     * The start job is cancelled first, so prepareIntent cannot restart a session that is
     * being torn down.
     */
    fun cancelActiveConnection() {
        // The start job is cancelled before anything is stopped.
        startJob?.cancel()
        lastProtocol?.let { stopProtocol(it) }
        // The provisioned IKEv2 profile is deleted whatever the protocol, ignoring errors.
        try { vpnManager.deleteProvisionedVpnProfile() } catch (e: Throwable) {}
        // Clearing the protocol makes a second call stop nothing.
        lastProtocol = null
        resetPingStatuses()
    }
}
