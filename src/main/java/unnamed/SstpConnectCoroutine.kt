/*
 * Sets up an SSTP connection in stages: transport, then SSL, packet dispatch and SSTP control,
 * then LCP, one authentication method, and IPCP. Each handler is registered with the shared
 * PacketDispatcher and launched in the service scope, and connector.waitFor gates the next stage,
 * returning early on false. After IPCP, the VPN interface is built from the assigned address,
 * routes, DNS and allowed apps, and the tunnel streams are wired. Finally a session monitor starts
 * and a Connected state is published.
 */
package unnamed

import android.content.pm.PackageManager
import android.os.ParcelFileDescriptor

import com.renlavik.connect.sstp.SstpService

import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.InetAddress
import java.util.LinkedHashSet
import kotlinx.coroutines.launch

suspend fun sstpConnectCoroutine(connector: SstpConnector) {
    val session = connector.session
    val ipChannel = ProtocolChannel.IP

    val newTransport = Transport(session)
    // Transport and tunnel are stored on the session before any task launches, since later steps
    // read session.transport and session.tunnel.
    session.transport = newTransport
    
    val newTunnel = TunDevice(session)
    session.tunnel = newTunnel

    run {
        val transport = session.transport
        val transportSession = transport.session
        
        transport.job = transportSession.service.scope().launch(
            transportSession.dispatcherContext(),
            block = TransportTask(transport, null, 2)
        )
    }

    val sslReady = connector.waitFor(ProtocolChannel.SSL, 10000L)
    // Each waitFor gate returns from the coroutine on false; jobs launched earlier are not
    // cancelled here.
    if (!sslReady) return

    val dispatcher = PacketDispatcher(session)
    dispatcher.job = session.service.scope().launch(
        session.dispatcherContext(),
        block = ConnectionCoroutine(dispatcher, null, 1)
    )
    connector.dispatcher = dispatcher

    val control = SstpControl(session)
    connector.control = control

    // Control is registered on the dispatcher before its task is launched, the same order used for
    // every later handler.
    connector.dispatcher.register(control)

    control.mainJob = session.service.scope().launch(
        session.dispatcherContext(),
        block = SstpControlTask(control, null)
    )

    val requestAccepted = connector.waitFor(ProtocolChannel.SSTP_REQUEST, 180000L)
    if (!requestAccepted) return

    val sstpControl = connector.control
    
    run {
        val controlSession = sstpControl.session
        
        sstpControl.requestJob = controlSession.service.scope().launch(
            controlSession.dispatcherContext(),
            block = ProtocolTask(sstpControl, null, 5)
        )
    }

    val dataChannel = DataChannel(session)
    connector.dataChannel = dataChannel

    connector.dispatcher.register(dataChannel)

    dataChannel.job = session.service.scope().launch(
        session.dispatcherContext(),
        block = ConnectionCoroutine(dataChannel, null, 2)
    )

    val lcpManager = EapAuthPolicy(ProtocolChannel.LCP, session)
    connector.dispatcher.register(lcpManager)

    session.service.scope().launch(
        session.dispatcherContext(),
        block = ConnectionCoroutine(lcpManager, null, 0)
    )

    val lcpReady = connector.waitFor(ProtocolChannel.LCP, 30000L)
    if (!lcpReady) return

    // The LCP handler is unregistered once LCP is ready, as are the PAP and IPCP handlers later,
    // while the EAP and MSCHAPv2 handlers stay registered and are kept on the connector.
    connector.dispatcher.unregister(lcpManager)

    val authProtocol = session.authProtocol

    when (authProtocol) {
        "EAP-MSCHAPv2" -> {
            val eapAuth = ChapAuthenticator(session)
            connector.eapAuth = eapAuth
            connector.dispatcher.register(eapAuth)

            eapAuth.job = session.service.scope().launch(
                session.dispatcherContext(),
                block = ProtocolTask(eapAuth, null, 3)
            )

            val eapReady = connector.waitFor(ProtocolChannel.EAP, 20000L)
            if (!eapReady) return
        }
        "PAP" -> {
            val papAuthenticator = PapAuthenticator(session)
            connector.dispatcher.register(papAuthenticator)

            session.service.scope().launch(
                session.dispatcherContext(),
                block = PapTask(papAuthenticator, null)
            )

            val papReady = connector.waitFor(ProtocolChannel.PAP, 20000L)
            if (!papReady) return

            connector.dispatcher.unregister(papAuthenticator)
        }
        "MSCHAPv2" -> {
            val msChapClient = MsChapV2Client(session)
            connector.msChap = msChapClient
            connector.dispatcher.register(msChapClient)

            msChapClient.job = session.service.scope().launch(
                session.dispatcherContext(),
                block = ProtocolTask(msChapClient, null, 1)
            )

            val chapReady = connector.waitFor(ProtocolChannel.CHAP, 20000L)
            if (!chapReady) return
        }
        else -> {
            val unknownProtocol = session.authProtocol
            // Any auth protocol other than the three names matched above throws
            // AuthProtocolException instead of returning.
            throw AuthProtocolException(unknownProtocol, 0)
        }
    }

    // Reached only after the chosen authentication's wait succeeded.
    connector.control.finishSetup()

    val ipcpManager = AddressNegotiator(ProtocolChannel.IPCP, session)
    connector.dispatcher.register(ipcpManager)

    session.service.scope().launch(
        session.dispatcherContext(),
        block = ConnectionCoroutine(ipcpManager, null, 0)
    )

    val ipcpReady = connector.waitFor(ProtocolChannel.IPCP, 30000L)
    if (!ipcpReady) return

    connector.dispatcher.unregister(ipcpManager)

    val tunnel = session.tunnel
    val tunnelSession = tunnel.owner
    
    val assignedAddress = tunnelSession.assignedAddress
    val events = tunnelSession.events
    val settings = tunnelSession.settings
    val builder = tunnelSession.builder

    // An address equal to four zero bytes skips the interface build and sends ERR_INVALID_ADDRESS
    // on the IPv4 channel instead.
    if (!assignedAddress.contentEquals(ByteArray(4))) {
        val clientAddress = InetAddress.getByAddress(assignedAddress)
        // Prefix 32 makes the assigned address a single-host address.
        builder.addAddress(clientAddress, 32)
        builder.setSession("Acme Tunnel · SSTP")

        val routes = settings.routes
        val allowedApps = settings.apps
        
        // Stops at the first route that the builder rejects
        val hasMalformedRoute = routes.any { routeStr ->
            val parts = routeStr.split(*charArrayOf('/'))
            val host = parts[0]
            val suffix = if (1 < parts.size) parts[1] else null
            val prefix = suffix?.let { it.toIntOrNull() } ?: 32
            
            val rejected = try {
                builder.addRoute(host, prefix)
                false
            } catch (e: IllegalArgumentException) {
                events.send(
                    AuthError(
                        ProtocolChannel.ROUTE,
                        ErrorCode.ERR_PARSING_FAILED,
                        routeStr
                    )
                )
                true
            }
            rejected
        }

        // If any route was rejected, DNS, apps, MTU and establish are all skipped, and no
        // PROCEEDED event is sent.
        if (!hasMalformedRoute) {
            val dns = settings.dns
            dns.forEach { ip -> builder.addDnsServer(ip) }

            if (!allowedApps.isEmpty()) {
                // The service's own package is appended and duplicates are dropped in first-seen
                // order, so [a, b, a] plus own package p gives [a, b, p].
                val withOwnPackage = allowedApps + tunnelSession.service.packageName
                val uniquePackages = LinkedHashSet(withOwnPackage).toList()
                uniquePackages.forEach { pkg ->
                    try {
                        // A NameNotFoundException for a package is swallowed, so that package is
                        // skipped and the rest are still added.
                        builder.addAllowedApplication(pkg)
                    } catch (e: PackageManager.NameNotFoundException) {}
                }
            }

            builder.setMtu(1400)
            // Blocking mode makes reads and writes on the tunnel streams wait instead of returning
            // at once.
            builder.setBlocking(true)

            val vpnInterface: ParcelFileDescriptor = builder.establish()!!
            
            // Connect the network stream hooks
            tunnel.input = FileInputStream(vpnInterface.fileDescriptor)
            tunnel.output = FileOutputStream(vpnInterface.fileDescriptor)
            tunnel.descriptor = vpnInterface
            
            // Sent on the same IP channel that the waitFor below waits on.
            events.send(AuthError(ipChannel, ErrorCode.PROCEEDED, null))
        }
    } else {
        events.send(AuthError(ProtocolChannel.IPv4, ErrorCode.ERR_INVALID_ADDRESS, null))
    }

    // This wait and the final one pass null instead of a numeric limit.
    val ipReady = connector.waitFor(ipChannel, null)
    if (!ipReady) return

    val monitor = SessionMonitor(session)
    monitor.job = session.service.scope().launch(
        session.dispatcherContext(),
        block = SessionMonitorTask(monitor, null)
    )
    connector.monitor = monitor

    val address = InetAddress.getByAddress(session.assignedAddress)
    
    val assignedIp = address.hostAddress ?: ""
    val connected = SstpStatus.Connected(assignedIp)
    
    val serviceState = SstpService.state
    // Connected is published to the service's shared state only after the monitor job has started.
    serviceState.value = connected

    // The coroutine then suspends on the SSTP_CONTROL channel; the result is ignored because the
    // function ends either way.
    connector.waitFor(ProtocolChannel.SSTP_CONTROL, null)
}
