/*
 * Runs one of eight suspend bodies, picked by the kind byte, as a block launched in a coroutine
 * scope. invoke supplies the launching scope as context when none was given, then invokeSuspend
 * casts receiver, pending and context to the types that kind needs. Kinds 0-2 drive a session over
 * connection.transport: option negotiation, reading and routing incoming frames under two
 * inactivity timers, and answering echo and termination packets. They report every outcome as an
 * AuthError sent to connection.events. The other kinds update UI state, prepare the VPN, collect a
 * flow, wait on a job, or run a task between before and after hooks.
 */
package unnamed

import com.renlavik.connect.App
import com.renlavik.connect.MainActivity
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

// Each kind is a separate suspend block; receiver, pending and context hold what that block captured.
class ConnectionCoroutine(
    private val kind: Byte,
    private val receiver: Any,
    private var pending: Any?,
    private var context: Any?,
) : suspend (CoroutineScope) -> Unit {
    // The session set-up's form: (receiver, pending, kind), launched as a block whose scope kinds 0-2 read.
    constructor(receiver: Any, pending: Any?, kind: Byte) : this(kind, receiver, pending, null)

    /**
     * Only a null context is replaced by the launching scope, so a context given at construction
     * is kept; kinds 0-2 need the scope here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        context = context ?: scope
        invokeSuspend(Unit)
    }

    /**
     * The result argument is ignored. A field whose type does not match its kind fails with
     * ClassCastException, and any kind outside 0-6 runs the task body.
     */
    suspend fun invokeSuspend(result: Any?): Any? {
        return when (kind.toInt()) {
            0 -> runTunnel(receiver as AuthMethod, context as CoroutineScope)
            1 -> runReadLoop(receiver as PacketDispatcher, context as CoroutineScope)
            2 -> runHandshaker(receiver as DataChannel, context as CoroutineScope)
            3 -> runStateChange(receiver as StateMachine, context as StateBox, pending as ConnectStateEnum)
            4 -> runVpnConnect(pending as VpnSessionManager, receiver as StateBox, context as MainActivity)
            5 -> runDispatch(receiver as Flow<Any?>, pending as CoroutineContext, context as StateBox)
            6 -> runHandshake(pending as Job, receiver as suspend CoroutineScope.() -> Any?, context as CoroutineScope)
            else -> runJobCancel(receiver as Task, context as Runner)
        }
    }

    /**
     * Negotiation ends only when both flags hold: isRequestAcked means the peer accepted our
     * request, and isPeerAcked means we acknowledged the peer's request. Success sets status 10
     * and sends PROCEEDED.
     */
    private suspend fun runTunnel(negotiator: AuthMethod, scope: CoroutineScope): Any? {
        val connection = negotiator.connection
        negotiator.sendRequest()
        // Cancellation is checked only between receives and returns without sending any event.
        if (!scope.isActive) return Unit
        // Waits up to 3 seconds for the next packet; null on timeout.
        var received = withTimeoutOrNull(3000L, PacketReceiver(negotiator, null, 0.toByte()))
        while (true) {
            val packet = received
            // A 3-second timeout clears our acknowledgement and resends the request, so a silent
            // peer gets a retry about every 3 seconds until cancelled.
            if (packet == null) {
                negotiator.isRequestAcked = false
                negotiator.sendRequest()
            } else if (packet.code() == 1.toByte()) {
                negotiator.isPeerAcked = false
                val reject = negotiator.createReject(packet)
                if (reject != null) {
                    connection.transport.send(reject.toBuffer())
                } else {
                    val nak = negotiator.createNak(packet)
                    if (nak != null) {
                        connection.transport.send(nak.toBuffer())
                    } else {
                        val ack = negotiator.createAck(packet)
                        connection.transport.send(ack.toBuffer())
                        negotiator.isPeerAcked = true
                    }
                }
            } else {
                // Any non-request packet that arrives after our request was already accepted
                // restarts our side of the negotiation.
                if (negotiator.isRequestAcked) {
                    negotiator.isRequestAcked = false
                    negotiator.sendRequest()
                } else if (packet.id == negotiator.requestId) {
                    when (packet.code().toInt()) {
                        2 -> negotiator.isRequestAcked = true
                        3 -> {
                            negotiator.handleNak(packet)
                            negotiator.sendRequest()
                        }
                        4 -> {
                            negotiator.onRejected(packet)
                            negotiator.sendRequest()
                        }
                    }
                }
            }
            if (negotiator.isRequestAcked && negotiator.isPeerAcked) break
            if (!scope.isActive) return Unit
            received = withTimeoutOrNull(3000L, PacketReceiver(negotiator, null, 0.toByte()))
        }
        negotiator.status = 10
        connection.events.send(AuthError(negotiator.channel, ErrorCode.PROCEEDED, null))
        return Unit
    }

    private suspend fun runReadLoop(dispatcher: PacketDispatcher, scope: CoroutineScope): Any? {
        val bufferSize = dispatcher.bufferSize
        val pppTimer = dispatcher.pppTimer
        val sstpTimer = dispatcher.sstpTimer
        val connection = dispatcher.connection
        // limit(0) starts the buffer empty, so the first pass sees fewer than 4 bytes (size -1)
        // and fills from the transport.
        val buffer = ByteBuffer.allocate(bufferSize)
        (buffer as Buffer).limit(0)
        // Both timers restart here, so the first timeout counts from the start of the loop and not
        // from when the dispatcher was created.
        sstpTimer.lastTime = System.currentTimeMillis()
        sstpTimer.isPending = false
        pppTimer.lastTime = System.currentTimeMillis()
        pppTimer.isPending = false
        while (true) {
            if (!scope.isActive) return Unit
            // Both timers are checked before every frame or fill. A failed check ends the loop
            // with ERR_TIMEOUT for that timer's channel.
            if (!sstpTimer.check()) {
                connection.events.send(AuthError(ProtocolChannel.SSTP_CONTROL, ErrorCode.ERR_TIMEOUT, null))
                return Unit
            }
            if (!pppTimer.check()) {
                connection.events.send(AuthError(ProtocolChannel.PPP, ErrorCode.ERR_TIMEOUT, null))
                return Unit
            }
            // The length field sits two bytes into the header; -1 while the header is incomplete.
            val size = if (buffer.remaining() < 4) -1 else buffer.getShort(buffer.position() + 2).toInt() and 0xffff
            // A length outside 4..bufferSize is invalid. For a length within range but longer than
            // the buffered bytes, more is read and the header is parsed again; for example, with
            // 10 bytes buffered and length 40, the loop fills and retries.
            if (size in 4..bufferSize) {
                if (size > buffer.remaining()) {
                    connection.transport.fill(buffer)
                } else {
                    // Every complete frame resets the first timer. The second timer is reset only
                    // by data frames that pass the check at offset 4.
                    sstpTimer.lastTime = System.currentTimeMillis()
                    sstpTimer.isPending = false
                    val packetType = buffer.getShort(buffer.position())
                    // 0x1000: data packet, 0x1001: control packet
                    if (packetType.toInt() == 4096) {
                        if (buffer.getShort(buffer.position() + 4).toInt() != -253) {
                            connection.events.send(AuthError(ProtocolChannel.SSTP_DATA, ErrorCode.ERR_UNKNOWN_TYPE, null))
                            return Unit
                        }
                        pppTimer.lastTime = System.currentTimeMillis()
                        pppTimer.isPending = false
                        val protocol = buffer.getShort(buffer.position() + 6).toInt()
                        // The payload starts at offset 8, so a 60-byte frame writes 52 bytes to
                        // the tunnel output. If there is no output stream, the frame is dropped
                        // but still skipped.
                        if (protocol == 33) {
                            val offset = buffer.position() + 8
                            val length = size - 8
                            val tunnel = dispatcher.connection.tunnel
                            val stream = tunnel.output
                            stream?.write(buffer.array(), offset, length)
                            Common.skip(buffer, size)
                        } else if (protocol == 87) {
                            Common.skip(buffer, size)
                        } else {
                            // The byte at offset 8 is passed to the handler as the code. A handler
                            // returning false ends the read loop.
                            val code = buffer.get(buffer.position() + 8)
                            val handled = when (protocol) {
                                -16351 -> PacketHandlers.handleLcp(dispatcher, code, buffer)
                                -16349 -> PacketHandlers.handlePap(dispatcher, code, buffer)
                                -15837 -> PacketHandlers.handleChap(dispatcher, code, buffer)
                                -15833 -> PacketHandlers.handleEap(dispatcher, code, buffer)
                                -32735 -> PacketHandlers.handleIpcp(dispatcher, code, buffer)
                                -32681 -> PacketHandlers.handleIpv6cp(dispatcher, code, buffer)
                                else -> PacketHandlers.handleUnknown(dispatcher, protocol.toShort(), size, buffer)
                            }
                            if (!handled) return Unit
                        }
                    } else {
                        if (packetType.toInt() != 4097) {
                            connection.events.send(AuthError(ProtocolChannel.INCOMING, ErrorCode.ERR_UNKNOWN_TYPE, null))
                            return Unit
                        }
                        val messageType = buffer.getShort(buffer.position() + 4)
                        // Control frames are passed with the message type read at offset 4, and
                        // the loop stops when the handler returns false.
                        if (!PacketHandlers.handleControl(dispatcher, messageType, buffer)) return Unit
                    }
                }
            } else {
                // Here size is -1 only while fewer than 4 bytes are buffered. Any other value
                // means a length below 4 or above bufferSize.
                if (size != -1) {
                    connection.events.send(AuthError(ProtocolChannel.INCOMING, ErrorCode.ERR_INVALID_PACKET_SIZE, null))
                    return Unit
                }
                connection.transport.fill(buffer)
            }
        }
    }

    private suspend fun runHandshaker(handshaker: DataChannel, scope: CoroutineScope): Any? {
        val connection = handshaker.connection
        // receive suspends until a packet arrives, so cancellation is seen only after the next
        // packet.
        while (scope.isActive) {
            val packet = handshaker.incoming.receive()
            // A Ping gets a Pong with the same id and a fixed payload. Pong and Ack packets are
            // ignored.
            if (packet is Ping) {
                val reply = Pong()
                reply.id = packet.id
                reply.data = "Abura Mashi Mashi".toByteArray(Charsets.UTF_8)
                connection.transport.send(reply.toBuffer())
            } else if (packet !is Pong && packet !is Ack) {
                // A Close is answered with a Terminate carrying its id before the error is
                // reported. Each event is sent without leaving the loop.
                if (packet is Close) {
                    val terminate = Terminate()
                    terminate.id = packet.id
                    connection.transport.send(terminate.toBuffer())
                    connection.events.send(AuthError(ProtocolChannel.PPP, ErrorCode.ERR_TERMINATE_REQUESTED, null))
                } else if (packet is Reject) {
                    connection.events.send(AuthError(ProtocolChannel.PPP, ErrorCode.ERR_PROTOCOL_REJECTED, null))
                } else if (packet is CodeReject) {
                    connection.events.send(AuthError(ProtocolChannel.PPP, ErrorCode.ERR_CODE_REJECTED, null))
                } else {
                    connection.events.send(AuthError(ProtocolChannel.PPP, ErrorCode.ERR_UNEXPECTED_MESSAGE, null))
                }
            }
        }
        return Unit
    }

    private suspend fun runStateChange(animation: StateMachine, state: StateBox, target: ConnectStateEnum): Any? {
        // Only switching on from another state is animated.
        if (target != ConnectStateEnum.ON || state.getValue() == ConnectStateEnum.ON) {
            state.setValue(target)
            return Unit
        }
        animation.snapTo(0.0f)
        animation.animateTo(1.0f, AnimationSpecs.tween(1300, 2, Easings.standard))
        state.setValue(target)
        return Unit
    }

    private suspend fun runVpnConnect(manager: VpnSessionManager, busy: StateBox, activity: MainActivity): Any? {
        val state = manager.state
        // busy is set before the wait and is cleared, on every path below, only if the state is
        // Connected. Otherwise it stays true.
        busy.setValue(true)
        try {
            // The wait is capped at 6 seconds, and a timeout gives null, which is ignored, so
            // preparation still runs afterwards.
            withTimeoutOrNull(6000L, ServiceWait(2, null, 2.toByte()))
        } catch (e: Throwable) {
            if (state.value is Connected) {
                busy.setValue(false)
            }
            throw e
        }
        try {
            val app = App.instance
            // The prepare intent is requested only while access is not blocked, and launched
            // only if non-null.
            if (app.blockReason.value == null) {
                val intent = manager.prepareIntent()
                if (intent != null) {
                    activity.launcher.launch(intent)
                }
            }
        } catch (e: Throwable) {
            if (state.value is Connected) {
                busy.setValue(false)
            }
            throw e
        }
        if (state.value is Connected) {
            busy.setValue(false)
        }
        return Unit
    }

    private suspend fun runDispatch(flow: Flow<Any?>, flowContext: CoroutineContext, holder: StateBox): Any? {
        // With no context given, the flow is collected here into the holder. Otherwise collection
        // runs inside withContext with that context.
        if (flowContext == EmptyCoroutineContext) {
            flow.collect(HolderCollector(holder, 0.toByte()))
        } else {
            withContext(flowContext, CollectBlock(flow, holder, null, 24.toByte()))
        }
        return Unit
    }

    private suspend fun runHandshake(handshake: Job, block: suspend CoroutineScope.() -> Any?, scope: CoroutineScope): Any? {
        // join waits until the job completes, normally or by cancellation, before the block runs
        // in the given scope. The block's result is discarded.
        handshake.join()
        block(scope)
        return Unit
    }

    /**
     * after runs exactly once whether before, the runner, or neither throws, much like a finally
     * block. If before throws, the runner is never called.
     */
    private suspend fun runJobCancel(task: Task, runner: Runner): Any? {
        try {
            task.before?.execute()
        } catch (e: Throwable) {
            task.after?.execute()
            throw e
        }
        try {
            runner.execute(task)
        } catch (e: Throwable) {
            task.after?.execute()
            throw e
        }
        task.after?.execute()
        return Unit
    }
}
