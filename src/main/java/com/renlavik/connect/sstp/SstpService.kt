/*
 * Runs one SSTP VPN session per CONNECT intent: connect() first tears down any earlier session,
 * builds an SstpConnector from the companion config, and runs sstpConnectCoroutine in a fresh IO
 * scope, while state tells observers how the attempt went. closeSession is the one teardown path:
 * under the lock it detaches the current connector and scope, closes transport and tunnel on a
 * separate thread (telling the server first when asked), then cancels the scope. Comparing
 * connector with the coroutine's own owner keeps a session that was replaced or closed from
 * reporting errors or stopping the service.
 */
package com.renlavik.connect.sstp

import android.content.Intent
import android.net.VpnService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Connection
import unnamed.SstpConfig
import unnamed.SstpConnector
import unnamed.SstpStatus
import unnamed.sstpConnectCoroutine

/** The SSTP VPN service: CONNECT runs one session with [config], DISCONNECT ends it; [state] tells how it goes. */
class SstpService : VpnService() {
    /**
     * Shared by every instance: config must be set before CONNECT is sent, or connect() only
     * reports an Error.
     */
    companion object {
        @JvmStatic
        var config: SstpConfig? = null

        @JvmStatic
        val state = MutableStateFlow<SstpStatus>(SstpStatus.Idle)
    }

    /**
     * connector and sessionScope are set together in connect() and cleared together in
     * closeSession(); a non-null connector means a session is live.
     */
    private var sessionScope: CoroutineScope? = null
    private var connector: SstpConnector? = null

    /** The scope of the running session; all of its jobs are cancelled together when it ends. */
    fun scope(): CoroutineScope = sessionScope!!

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or any other action is ignored; START_NOT_STICKY keeps the system from
        // restarting the service on its own.
        when (intent?.action) {
            "com.renlavik.connect.sstp.CONNECT" -> connect()
            "com.renlavik.connect.sstp.DISCONNECT" -> {
                // A user's disconnect notifies the server before the transport and tunnel close.
                closeSession(true)
                state.value = SstpStatus.Idle
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    private fun connect() {
        // A new CONNECT replaces the running session without notifying the server.
        closeSession(false)
        val cfg = config ?: run {
            state.value = SstpStatus.Error("SSTP: нет настроек подключения")
            return
        }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val owner = SstpConnector(Connection(this, cfg))
        sessionScope = scope
        connector = owner
        scope.launch(owner.session.dispatcherContext()) {
            try {
                sstpConnectCoroutine(owner)
            } catch (e: Exception) {
                // A failure of the set-up itself (not reported by a layer) is still the attempt's outcome.
                if (e !is CancellationException && connector === owner) {
                    state.value = SstpStatus.Error("${cfg.host}: ошибка SSTP: ${e.message ?: e.javaClass.simpleName}")
                }
                throw e
            } finally {
                // Set-up failed or the call ended: the session is torn down here.
                withContext(NonCancellable) {
                    if (connector === owner) {
                        closeSession(false)
                        stopSelf()
                    }
                }
            }
        }
    }

    /**
     * onStartCommand, onDestroy and the session coroutine's finally can call this from different
     * threads; the lock makes only one of them detach a given connector.
     */
    @Synchronized
    private fun closeSession(notifyServer: Boolean) {
        val owner = connector ?: return
        val scope = sessionScope
        connector = null
        sessionScope = null
        val session = owner.session
        // The server notice blocks through runBlocking, so closing runs off the caller's thread; a
        // failed notice is swallowed and the closes still run.
        Thread {
            if (notifyServer) {
                try { kotlinx.coroutines.runBlocking { owner.control.disconnect() } } catch (e: Throwable) {}
            }
            if (session.isTransportStarted()) session.transport.close()
            if (session.isTunnelSet()) session.tunnel.close()
        }.start()
        scope?.cancel()
    }

    override fun onDestroy() {
        closeSession(true)
        super.onDestroy()
    }
}
