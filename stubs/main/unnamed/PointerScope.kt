// Stand-in for Compose's pointer-input types (AwaitPointerEventScope, PointerEvent, PointerInputChange, PointerEventPass) that SyncCoroutine.kt uses.
package unnamed

enum class Phase { Main, Final }

class Peer(
    @JvmField val address: Long,
    @JvmField val isPrimary: Boolean,
    @JvmField val wasPrimary: Boolean,
    @JvmField val isBusy: Boolean,
    @JvmField val x: Float,
    @JvmField val y: Float,
)

class Event(@JvmField val peers: List<Peer>, @JvmField val status: Int)

/** Packed size of the pointer area: width in the high 32 bits, height in the low. */
class PointerBounds(@JvmField val bounds: Long)

interface Session {
    val config: PointerBounds
    /** Extended touch padding: horizontal float bits in the high 32 bits, vertical in the low. */
    fun peerLimit(): Long
    suspend fun run(phase: Phase): Event
}

object PeerUtils {
    fun isDone(peer: Peer): Boolean = peer.wasPrimary && !peer.isPrimary

    fun shouldSync(peer: Peer, bounds: Long, limit: Long): Boolean {
        val padX = Float.fromBits((limit ushr 32).toInt())
        val padY = Float.fromBits(limit.toInt())
        val width = (bounds ushr 32).toInt()
        val height = bounds.toInt()
        return peer.x < -padX || peer.x > width + padX || peer.y < -padY || peer.y > height + padY
    }
}

object SyncUtils {
    fun matches(event: Event, address: Long): Boolean = event.peers.firstOrNull { it.address == address }?.isPrimary != true
}

object AddressUtils {
    fun same(a: Long, b: Long): Boolean = a == b
}
