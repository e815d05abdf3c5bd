/*
 * Holds nine different suspend blocks in one class as hand-written state machines, and kind picks
 * which one runs. The constructors keep captured values in primary, secondary, tertiary and
 * receiver. create copies them into a fresh instance tied to the caller's completion and, for some
 * kinds, stores the invoke argument as receiver. invoke then starts that copy through doResume.
 * Each body uses the single boolean label to tell a first run from a resume after its one
 * suspension point, and reads back from the fields whatever it saved before suspending.
 */
package unnamed

import android.graphics.Rect
import android.view.ScrollCaptureSession
import com.renlavik.connect.App
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Tunnel
import java.net.InetAddress
import java.net.URI
import java.net.URISyntaxException
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Optional
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand

/**
 * Suspend block shared by several call sites. [kind] selects which body
 * [doResume] runs and how the captured values are read.
 */
class TunnelConnectContinuation : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /** Set once the body has suspended, so the next call resumes it. */
    var label = false
    /**
     * Chooses the body in both create and doResume. The third constructor fixes it to 3. In
     * create, any value outside 0 to 7 produces a copy with kind 8, and doResume runs its last
     * branch for any kind outside 0 to 7.
     */
    val kind: Byte
    val secondary: Any?
    val tertiary: Any?
    var primary: Any? = null
    /**
     * For kinds 0, 3, 4, 6 and 7 this holds the invoke argument, set by create. Kind 3 later
     * reuses it to save its callback across a suspension, and kinds 4 and 7 clear it before
     * suspending.
     */
    var receiver: Any? = null

    /**
     * create uses this form for kinds 1, 2, 5 and 8, which keep the receiver captured at
     * construction instead of the invoke argument.
     */
    constructor(
        receiver: Any?,
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        completion: Continuation<Any?>?,
        kind: Byte,
    ) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Leaves receiver null so that create can fill it with the invoke argument afterwards.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        completion: Continuation<Any?>?,
        kind: Byte,
    ) : super(2, completion) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Kind 3 form: the holder goes in secondary and the channel owner in tertiary, while primary
     * and receiver start null until the loop saves its state there.
     */
    constructor(holder: Ref.ObjectRef<Any?>, owner: ChannelOwner, completion: Continuation<Any?>?) : super(2, completion) {
        this.kind = 3
        this.secondary = holder
        this.tertiary = owner
    }

    /**
     * For kind 0, invoke reports COROUTINE_SUSPENDED to its caller whatever doResume returned.
     * Every other kind passes doResume's result straight through, which is either a final value or
     * COROUTINE_SUSPENDED.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = Unit
        if (kind.toInt() == 0) {
            (create(completion as Continuation<Any?>, value) as TunnelConnectContinuation).doResume(unit)
            return COROUTINE_SUSPENDED
        }
        return (create(completion as Continuation<Any?>, value) as TunnelConnectContinuation).doResume(unit)
    }

    /**
     * Each invoke goes through a new instance, so label and the saved fields of one run are never
     * shared with another run of the same block.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val tertiary = this.tertiary
        val secondary = this.secondary
        when (kind.toInt()) {
            0 -> {
                val copy = TunnelConnectContinuation(primary, secondary, tertiary, completion, 0)
                copy.receiver = value
                return copy
            }
            1 -> return TunnelConnectContinuation(receiver, primary, secondary, tertiary, completion, 1)
            2 -> return TunnelConnectContinuation(receiver, primary, secondary, tertiary, completion, 2)
            3 -> {
                val copy = TunnelConnectContinuation(secondary as Ref.ObjectRef<Any?>, tertiary as ChannelOwner, completion)
                copy.receiver = value
                return copy
            }
            4 -> {
                val copy = TunnelConnectContinuation(primary, secondary, tertiary, completion, 4)
                copy.receiver = value
                return copy
            }
            5 -> return TunnelConnectContinuation(receiver, primary, secondary, tertiary, completion, 5)
            6 -> {
                val copy = TunnelConnectContinuation(primary, secondary, tertiary, completion, 6)
                copy.receiver = value
                return copy
            }
            7 -> {
                val copy = TunnelConnectContinuation(primary, secondary, tertiary, completion, 7)
                copy.receiver = value
                return copy
            }
            else -> return TunnelConnectContinuation(receiver, primary, secondary, tertiary, completion, 8)
        }
    }

    /**
     * For kind 7 this builds and applies the WireGuard configuration, then waits
     * up to 15 s for the handshake. It returns null on success or a readable
     * error string otherwise.
     */
    override fun doResume(result: Any?): Any? {
        // Each branch passes result through throwOnFailure before doing any work, so a failure
        // delivered on resume is rethrown from this method.
        val unit: Any = Unit
        val suspended = COROUTINE_SUSPENDED
        val secondary = this.secondary
        val tertiary = this.tertiary
        when (kind.toInt()) {
            0 -> {
                CoroutineSupport.throwOnFailure(result)
                if (!label) {
                    val block = LaunchBlock(
                        receiver as ReceiverScope?,
                        primary as Function1<Any?, Any?>?,
                        secondary as ScopeOwner?,
                        tertiary as StateHolder?,
                        null,
                        0.toByte(),
                    )
                    // The label is set before coroutineScope is called, so a resume skips straight
                    // to the no-value failure below instead of launching the block again.
                    label = true
                    if (CoroutineSupport.coroutineScope(block, this) === suspended) {
                        return suspended
                    }
                }
                // The scoped block never completes with a value.
                Failures.noValue()
                return null
            }
            // Animates the animatable toward the receiver target. If the target state already
            // equals it, the branch returns at once and the finished callback is not called.
            1 -> {
                val target = receiver
                val animatable = primary as AnimatableValue
                CoroutineSupport.throwOnFailure(result)
                if (!label) {
                    if (target == animatable.targetState.value) {
                        return unit
                    }
                    // The animation spec is read from its state box at the moment the animation
                    // starts, and it may be null.
                    val spec = (secondary as StateBox).getValue() as AnimationSpecRef?
                    label = true
                    if (AnimatableValue.animateTo(animatable, target, spec, this) === suspended) {
                        return suspended
                    }
                }
                // The finished callback is read only after the animation ends, so whichever
                // callback the box holds at that point is called, with the animatable's current
                // value.
                val onFinished = (tertiary as StateBox).getValue() as Function1<Any?, Any?>?
                if (onFinished != null) {
                    onFinished.invoke(animatable.currentValue())
                }
                return unit
            }
            // Converts the requested Rect into IntBounds and asks the handler for the captured
            // bounds. The result is converted back to a Rect and handed to the Consumer. On
            // resume, the bounds come from result instead of the handler call.
            2 -> {
                val bounds: Any?
                if (label) {
                    CoroutineSupport.throwOnFailure(result)
                    bounds = result
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val handler = receiver as ScrollCaptureHandler
                    val session = primary as ScrollCaptureSession?
                    val rect = secondary as Rect
                    val requested = IntBounds(rect.left, rect.top, rect.right, rect.bottom)
                    label = true
                    // label is already true at this point, so if the handler suspends, the resume
                    // takes the first branch and uses result as the bounds.
                    bounds = handler.onImageRequest(session, requested, this)
                    if (bounds === suspended) {
                        return suspended
                    }
                }
                (tertiary as Consumer<Rect>).accept(RectConversions.toAndroidRect(bounds as IntBounds?))
                return unit
            }
            // Drains events into the callback. Each pass looks at the holder's current element,
            // stops on ClosedEvent or FailedEvent, passes a ValueEvent to the callback, and then
            // receives the next element from the owner's channel.
            3 -> {
                val holder = secondary as Ref.ObjectRef<Any?>
                val callback: Function1<Any?, Any?>
                if (label) {
                    // Before suspending, the loop saved the holder in primary and the callback in
                    // receiver. The received value becomes the holder's new element, and the loop
                    // then continues with it.
                    val resumedHolder = primary as Ref.ObjectRef<Any?>
                    callback = receiver as Function1<Any?, Any?>
                    CoroutineSupport.throwOnFailure(result)
                    resumedHolder.element = result
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    callback = receiver as Function1<Any?, Any?>
                }
                while (true) {
                    val current = holder.element
                    if (current is ClosedEvent || current is FailedEvent) {
                        break
                    }
                    val event = current as? ValueEvent
                    if (event != null) {
                        callback.invoke(event)
                    }
                    val channel = (tertiary as ChannelOwner).channel
                    val next: Any?
                    if (channel != null) {
                        // The callback and holder are stored in fields before receive because the
                        // locals are lost when this method returns COROUTINE_SUSPENDED.
                        receiver = callback
                        primary = holder
                        label = true
                        val received = channel.receive(this)
                        if (received === suspended) {
                            return suspended
                        }
                        next = received
                    } else {
                        next = null
                    }
                    holder.element = next
                }
                return unit
            }
            4 -> {
                // Handles a SharingCommand by its ordinal. Ordinal 0 collects upstream into the
                // state flow and ends when collection ends. Ordinal 1 does nothing. Ordinal 2
                // resets the state to the initial value. Any other ordinal throws
                // NoWhenBranchMatchedException.
                val state = secondary as MutableStateFlow<Any?>
                CoroutineSupport.throwOnFailure(result)
                if (label) {
                    return unit
                }
                val command = receiver as SharingCommand
                val ordinal = command.ordinal
                if (ordinal == 0) {
                    val upstream = primary as Flow<Any?>
                    // receiver is cleared before the collection suspends, so the command is not
                    // kept while collecting. On resume, label alone sends the branch to its early
                    // return.
                    receiver = null
                    label = true
                    if (CoroutineSupport.collect(upstream, state, this) === suspended) {
                        return suspended
                    }
                    return unit
                }
                if (ordinal == 1) {
                    return unit
                }
                if (ordinal == 2) {
                    val initial: Any? = tertiary as Float?
                    if (initial === CoroutineSupport.NO_VALUE) {
                        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                    }
                    // compareAndSet with expected null writes the initial value only while the
                    // state flow currently holds null, and otherwise leaves the state unchanged.
                    state.compareAndSet(null, initial)
                    return unit
                }
                throw NoWhenBranchMatchedException()
            }
            // Activates the device using the server URL and enroll code taken from the receiver
            // pair, with StepCallback reporting progress into the step state. loadingState is set
            // to false on every exit except a suspension: a normal finish, a caught exception, and
            // a rethrown Throwable.
            5 -> {
                val messageState = secondary as StateBox
                val stepState = primary as IntStateBox
                val loadingState = tertiary as StateBox
                if (!label) {
                    // On a first run, a failed result is rethrown outside the try blocks, so it
                    // skips the message handling and leaves loadingState untouched.
                    CoroutineSupport.throwOnFailure(result)
                }
                try {
                    try {
                        if (label) {
                            // On resume, a failure from activation is rethrown inside the inner
                            // try, so it reaches the same catch blocks as a failure thrown without
                            // suspending.
                            CoroutineSupport.throwOnFailure(result)
                        } else {
                            val app: App = App.instance
                            val credentials = receiver as Pair<*, *>
                            val serverUrl = credentials.first as String
                            val enrollCode = credentials.second as String
                            val callback = StepCallback(stepState, 9.toByte())
                            // If activation suspends, the return below leaves both try blocks
                            // without reaching the loadingState reset, which then waits for the
                            // resumed run.
                            label = true
                            val activation: suspend () -> Unit = { app.activateDevice(serverUrl, enrollCode, callback) }
                            if (activation.startCoroutineUninterceptedOrReturn(this) === suspended) {
                                return suspended
                            }
                        }
                    } catch (e: ApiException) {
                        // An ApiException message is shown unchanged. Any other Exception gets
                        // a fixed prefix. Both reset the step to 0.
                        messageState.setValue(e.message)
                        stepState.setIntValue(0)
                    } catch (e: Exception) {
                        messageState.setValue("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0430\u043a\u0442\u0438\u0432\u0438\u0440\u043e\u0432\u0430\u0442\u044c: " + e.message)
                        stepState.setIntValue(0)
                    }
                } catch (e: Throwable) {
                    loadingState.setValue(false)
                    throw e
                }
                loadingState.setValue(false)
                return unit
            }
            6 -> {
                // Runs a GestureBlock loop over the gesture scope, with the receiver scope,
                // callback and handler captured in the block. The loop's result is ignored and the
                // branch returns Unit.
                val gestureScope = primary as GestureScope
                if (label) {
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val scope = receiver as CoroutineScope?
                    val state = GestureScopeState(gestureScope)
                    val block = GestureBlock(scope, state, secondary as GestureCallback?, tertiary as GestureHandler?, null)
                    label = true
                    if (GestureLoops.runLoop(gestureScope, block, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            7 -> {
                // Reads the client address and the server's port, host and public key from the
                // profile and server fields. These are read on every entry because the resumed
                // path needs host and port for its error string.
                val profile = tertiary as VpnProfile
                val address = profile.wgAddress
                val controller = secondary as VpnSessionManager
                val server = primary as VpnServer
                val port = server.wgPort
                val host = server.host
                val publicKey = server.wgPubkey
                val response: Any?
                if (label) {
                    CoroutineSupport.throwOnFailure(result)
                    response = result
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    // An empty server public key or a missing stored private key returns a fixed
                    // error string before any configuration is built.
                    if (publicKey.length == 0) {
                        return "\u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u0435\u0449\u0451 \u043d\u0435 \u043d\u0430\u0441\u0442\u0440\u043e\u0435\u043d WireGuard"
                    }
                    val privateKey = controller.profileStore.loadWireguardKey()
                    if (privateKey == null) {
                        return "\u043d\u0435\u0442 \u043a\u043b\u044e\u0447\u0430 WireGuard \u2014 \u043e\u0431\u043d\u043e\u0432\u0438\u0442\u0435 \u043f\u0440\u043e\u0444\u0438\u043b\u044c"
                    }

                    // Interface section: client key, address, MTU, DNS and included apps.
                    val interfaceBuilder = WgInterfaceBuilder(1.toByte())
                    val includedApps = interfaceBuilder.includedApplications as LinkedHashSet<Any?>
                    try {
                        val key = WgKey.fromBase64(privateKey)
                        interfaceBuilder.keyPair = WgKeyPair(key)
                    } catch (e: WgKeyFormatException) {
                        throw WgBadConfigException(e)
                    }
                    // The client address becomes a single-host network by appending "/32". DNS
                    // names from the profile are resolved with getByName, and a lookup failure
                    // propagates out of this method rather than becoming a returned string.
                    val clientAddress = WgNetwork.parse(address + "/32")
                    (interfaceBuilder.addresses as LinkedHashSet<Any?>).add(clientAddress)
                    // The MTU is fixed at 1280 and the persistent keepalive further below at 25.
                    interfaceBuilder.mtu = Optional.of(1280)
                    val dnsIterator = profile.dns.iterator()
                    while (dnsIterator.hasNext()) {
                        val dnsServer = InetAddress.getByName(dnsIterator.next())
                        (interfaceBuilder.dnsServers as LinkedHashSet<Any?>).add(dnsServer)
                    }
                    // Included applications are set only when at least one requested package is
                    // installed, and the app's own package is then added as well. An empty filter
                    // result leaves the inclusion set empty.
                    val apps = controller.filterInstalledPackages(profile.apps)
                    if (!apps.isEmpty()) {
                        includedApps.addAll(apps + controller.app.packageName)
                    }
                    if (interfaceBuilder.keyPair == null) {
                        throw WgBadConfigException(null as Throwable?)
                    }
                    if (!includedApps.isEmpty() && !(interfaceBuilder.excludedApplications as LinkedHashSet<Any?>).isEmpty()) {
                        throw WgBadConfigException(null as Throwable?)
                    }
                    val tunnelInterface = WgInterface(interfaceBuilder)

                    // Peer section: server key, endpoint, keepalive and allowed IPs.
                    val peerBuilder = WgPeerBuilder(9.toByte())
                    try {
                        peerBuilder.publicKey = WgKey.fromBase64(publicKey)
                    } catch (e: WgKeyFormatException) {
                        throw WgBadConfigException(e)
                    }
                    val endpointText = StringBuilder(host).append(":").append(port).toString()
                    if (WgEndpoint.FORBIDDEN_CHARACTERS.matcher(endpointText).find()) {
                        throw WgParseException("Forbidden characters", null)
                    }
                    val uri = try {
                        URI("wg://" + endpointText)
                    } catch (e: URISyntaxException) {
                        throw WgParseException(null, e)
                    }
                    if (uri.port < 0 || uri.port > 65535) {
                        throw WgParseException("Missing/invalid port number", null)
                    }
                    // The second WgEndpoint argument is true when WgAddresses.parse accepts the
                    // host, and false when that parse throws WgParseException.
                    val endpoint = try {
                        WgAddresses.parse(uri.host)
                        WgEndpoint(uri.host, true, uri.port)
                    } catch (e: WgParseException) {
                        WgEndpoint(uri.host, false, uri.port)
                    }
                    peerBuilder.endpoint = Optional.of(endpoint)
                    peerBuilder.persistentKeepalive = Optional.of(25)
                    val allowedIps = profile.routes
                    // When the profile has no routes, the only allowed IP is the client's own /32
                    // address.
                    val allowedIterator = (if (allowedIps.isEmpty()) listOf(address + "/32") else allowedIps).iterator()
                    while (allowedIterator.hasNext()) {
                        val network = WgNetwork.parse(allowedIterator.next())
                        (peerBuilder.allowedIps as LinkedHashSet<Any?>).add(network)
                    }
                    if (peerBuilder.publicKey == null) {
                        throw WgBadConfigException(null as Throwable?)
                    }
                    val peer = WgPeer(peerBuilder)

                    // Failures while applying the configuration are returned as a string prefixed
                    // with "WireGuard: ", using the exception's simple class name when its message
                    // is null. Exceptions thrown earlier, while building the sections, propagate
                    // instead.
                    try {
                        val backend = controller.reconnectTimer.value as GoBackend
                        val tunnel = controller.serviceHandle
                        val state = Tunnel.State.UP
                        val configBuilder = WgConfigBuilder(12.toByte())
                        configBuilder.interfaceSection = tunnelInterface
                        (configBuilder.peers as ArrayList<Any?>).add(peer)
                        if (configBuilder.interfaceSection == null) {
                            throw IllegalArgumentException("An [Interface] section is required")
                        }
                        // The configuration holds exactly one interface and one peer and is
                        // applied with the tunnel state set to UP.
                        backend.setState(tunnel, state, WgConfig(configBuilder))
                    } catch (e: Exception) {
                        val message = e.message
                        return "WireGuard: " + (message ?: e.javaClass.simpleName)
                    }

                    // Wait up to 15 s for the handshake with the server.
                    val serverKey = WgKey.fromBase64(publicKey)
                    // The watch block is given the server key parsed again from its base64 text.
                    // receiver is cleared before suspending, because the resumed path does not
                    // read it.
                    val watch = BackgroundBlock(receiver as CoroutineScope?, controller, serverKey, null, 13.toByte())
                    receiver = null
                    label = true
                    // withTimeoutOrNull gives null if 15000 ms pass first, so a timeout and a
                    // false result from the watch both lead to the host error string.
                    response = CoroutineSupport.withTimeoutOrNull(15000L, watch, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                val handshakeSeen = response as Boolean?
                return if (handshakeSeen == true) {
                    null
                } else {
                    StringBuilder(host)
                        .append(": \u0441\u0435\u0440\u0432\u0435\u0440 \u043d\u0435 \u043e\u0442\u0432\u0435\u0442\u0438\u043b (WireGuard, UDP ")
                        .append(port).append(")").toString()
                }
            }
            else -> {
                // Runs a RunnerBlock on the runner's dispatcher through withContext, first setting
                // tracked.current if the receiver holds a tracked value. The listener is removed
                // from the host registry on normal completion, on a failure thrown while starting,
                // and on a failure delivered on resume, but not while suspended.
                val listener = tertiary as RegisteredListener?
                val host = secondary as ListenerHost
                val runner = primary as SessionRunner
                if (label) {
                    try {
                        CoroutineSupport.throwOnFailure(result)
                    } catch (e: Throwable) {
                        host.registry().remove(listener)
                        throw e
                    }
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val tracked = (receiver as Ref.ObjectRef<Any?>).element as TrackedValue?
                    if (tracked != null) {
                        tracked.current = Scoping.wrap(runner.source)
                    }
                    try {
                        label = true
                        val block = RunnerBlock(runner, null)
                        // The Job taken from this block's own context is passed into the
                        // LaunchBlock that withContext runs.
                        val job = lambdaContext[Job]
                        val outcome = CoroutineSupport.withContext(
                            runner.dispatcher,
                            LaunchBlock(runner, block, job, null, 3.toByte()),
                            this,
                        )
                        if (outcome === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        host.registry().remove(listener)
                        throw e
                    }
                }
                host.registry().remove(listener)
                return unit
            }
        }
    }
}
