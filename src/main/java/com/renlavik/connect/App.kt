/*
 * Holds the app-wide profile store, the VPN session manager and two state flows: whether the
 * device is activated, and why IT has blocked it. activateDevice builds an RSA certificate request
 * and a WireGuard key, enrolls the device through CompanyApi and saves the result. restoreAccess
 * logs in again with the saved profile and applies changed settings, a block or a revocation.
 * syncSettings only reads statistics. All three read store, so they must run only after onCreate.
 */
package com.renlavik.connect

import android.app.Application
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.ApiException
import unnamed.Der
import unnamed.PolicyType.Companion.referentialEqualityPolicy as CompanyApi
import unnamed.EventLogger
import unnamed.Keys
import unnamed.LogLevel
import unnamed.ProfileStore
import unnamed.StatsData
import unnamed.VpnSessionManager
import unnamed.WgKey
import unnamed.WgKeyPair

// Application singleton: свой ProfileStore/VpnSessionManager и жизненный цикл устройства.
class App : Application() {

    /**
     * Set once in onCreate. Reading it earlier throws, because it is lateinit.
     */
    lateinit var store: ProfileStore
        private set
    lateinit var vpn: VpnSessionManager
        private set

    /**
     * True while a saved profile exists. It is set on start and after activation, and cleared when
     * access is revoked.
     */
    val activated = MutableStateFlow(false)

    // Причина блокировки устройства ИТ-отделом (отключено/истёк срок) либо null.
    val blockReason = MutableStateFlow<String?>(null)

    override fun onCreate() {
        super.onCreate()
        // instance is assigned before store and vpn, and vpn is built after store because its
        // constructor takes the store.
        instance = this
        store = ProfileStore(this)
        vpn = VpnSessionManager(this, store, EventLogger(this))
        activated.value = store.loadProfile() != null
    }

    // Первичное подключение: генерирует ключи и CSR, регистрирует устройство, сохраняет профиль, ключи и SMB-карту.
    suspend fun activateDevice(serverUrl: String, enrollCode: String, onProgress: (Int) -> Unit) {
        // Progress goes 1 (keys), 2 (enrolling), 3 (saving), 4 (done).
        onProgress(1)
        val rsaKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // CertificationRequestInfo (PKCS#10): версия 0, subject CN=mpc-device, открытый ключ, пустые атрибуты.
        val requestInfo = Der.sequence(
            byteArrayOf(2, 1, 0),
            Der.sequence(Der.tlv(49, byteArrayOf() + Der.sequence(Der.oid("2.5.4.3"), Der.tlv(12, "mpc-device".toByteArray())))),
            rsaKeys.public.encoded,
            byteArrayOf(-96, 0)
        )
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(rsaKeys.private)
            update(requestInfo)
            sign()
        }
        // Подписанный запрос: sha256WithRSAEncryption, подпись как BIT STRING без неиспользуемых битов.
        val csrDer = Der.sequence(
            requestInfo,
            Der.sequence(Der.oid("1.2.840.113549.1.1.11"), byteArrayOf(5, 0)),
            Der.tlv(3, byteArrayOf(0) + signature)
        )
        // The MIME encoder wraps the Base64 text at 64 characters per line with "\n", which is the
        // PEM line layout.
        val csrPem = "-----BEGIN CERTIFICATE REQUEST-----\n" +
            Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(csrDer) +
            "\n-----END CERTIFICATE REQUEST-----\n"
        val wgKeys = WgKeyPair(3.toByte())
        onProgress(2)
        // If enrollment throws, nothing is saved, activated stays false and progress stops at 2.
        val result = CompanyApi.enrollDevice(serverUrl, enrollCode, csrPem, wgKeys.publicKey.toBase64())
        onProgress(3)
        // Stores the RSA private key, the server-issued password and the WireGuard private key,
        // all in Base64 form where encoded.
        store.saveProfile(result.profile, rsaKeys.private, result.password, wgKeys.privateKey.toBase64())
        store.saveSmbMap(result.smbMap)
        vpn.eventLogger.log(LogLevel.OK, "Устройство активировано", "${result.profile.name} · ${result.profile.servers.size} сервер(а)")
        vpn.resetPingStatuses()
        onProgress(4)
        // Set last, so observers see true only after the profile and SMB map are saved.
        activated.value = true
    }

    // Тихий повторный логин: применяет изменения настроек доступа от ИТ-отдела.
    // При отключении/истечении срока блокирует устройство и разрывает подключение.
    suspend fun restoreAccess(): Boolean {
        // Without a saved profile or secret it returns false with no network call.
        val profile = store.loadProfile() ?: return false
        val password = store.loadSecret() ?: return false
        // Если ключа WireGuard ещё нет, создаётся новый; он сохраняется вместе с профилем после успешного логина.
        var newWireguardKey: String? = null
        val wireguardPrivateKey = store.loadWireguardKey()
            ?: WgKeyPair(3.toByte()).privateKey.toBase64().also { newWireguardKey = it }
        // The public key is derived from the private key, so a stored key and the key sent to the
        // server always match.
        val wireguardPublicKey = WgKeyPair(WgKey.fromBase64(wireguardPrivateKey)).publicKey.toBase64()
        val result = try {
            CompanyApi.loginProfile(profile, password, wireguardPublicKey)
        } catch (e: Exception) {
            if (e is ApiException && (e.code == "disabled" || e.code == "expired")) {
                // Logs only when the reason changes. Two "expired" results in a row write one
                // entry, but both disconnect.
                if (blockReason.value != e.code) {
                    vpn.eventLogger.log(
                        LogLevel.ERR,
                        if (e.code == "expired") "Срок доступа истёк" else "Доступ отключён ИТ-отделом",
                        if (e.code == "expired") "для продления обратитесь в ИТ-отдел" else "подключение недоступно, пока ИТ-отдел не включит доступ"
                    )
                }
                blockReason.value = e.code
                vpn.disconnectByUser()
            }
            // Other failures, such as network errors, return false and leave blockReason as it
            // was.
            return false
        }
        val applied = result?.profile
        // The block is lifted only by a successful login that returns a profile.
        if (blockReason.value != null && applied != null) {
            blockReason.value = null
            vpn.eventLogger.log(LogLevel.OK, "Доступ снова включён", "можно подключаться")
        }
        // Сервер отозвал доступ - чистим данные профиля и сбрасываем активацию.
        if (applied == null) {
            vpn.eventLogger.log(LogLevel.ERR, "Доступ отозван", "обратитесь в ИТ-отдел за новым приглашением")
            vpn.wipeProfileData()
            activated.value = false
            return false
        }
        // Both comparisons use the old profile, so they must run before saveProfile replaces it.
        val protocolChanged = applied.protocol != profile.protocol
        val routingChanged = applied.apps != profile.apps || applied.routes != profile.routes
        // newWireguardKey is non-null only when a key was generated above.
        store.saveProfile(applied, null, null, newWireguardKey)
        store.saveSmbMap(result!!.smbMap)
        // A withdrawn offer (none in the answer) hides the update banner.
        Keys.update.value = result.update
        // A change to resources alone resets the ping states but writes no log entry.
        if (protocolChanged || routingChanged || applied.resources != profile.resources) {
            vpn.resetPingStatuses()
        }
        if (protocolChanged || routingChanged) {
            // Детали настроек, чтобы в журнале было видно, что поменялось.
            val details = buildString {
                append(applied.protocol.label)
                append(if (applied.fullTunnel) " · весь трафик" else "")
                if (applied.appNames.isNotEmpty()) append(" · ").append(applied.appNames.joinToString())
            }
            vpn.eventLogger.log(LogLevel.INFO, "Настройки доступа обновлены", details)
        }
        return true
    }

    // Тихое получение статистики - в журнал ничего не пишется.
    suspend fun syncSettings(): StatsData? {
        val profile = store.loadProfile() ?: return null
        val password = store.loadSecret() ?: return null
        // Any failure of fetchStats yields null, like a missing profile.
        return runCatching {
            CompanyApi.fetchStats(profile, password)
        }.getOrNull()
    }

    companion object {
        /**
         * Assigned in onCreate.
         */
        lateinit var instance: App
    }
}
