// Stand-in for Compose animation-core's tween spec and FastOutSlowIn easing (not served here); nothing runs frames.
package unnamed

/** A tween animation spec: duration, delay and easing. */
data class TweenSpec(val durationMillis: Int, val delayMillis: Int, val easing: (Float) -> Float)

object AnimationSpecs {
    /** `tween(durationMillis, easing = easing)`: [mask] is the decompiled default-argument mask (2 = delay defaulted to 0). */
    fun tween(durationMillis: Int, mask: Int, easing: (Float) -> Float): TweenSpec =
        TweenSpec(durationMillis, 0, easing)
}

object Easings {
    /** FastOutSlowInEasing: the cubic Bézier (0.4, 0) (0.2, 1). */
    val standard: (Float) -> Float = { fraction -> cubicBezier(0.4f, 0f, 0.2f, 1f, fraction) }

    private fun cubicBezier(a: Float, b: Float, c: Float, d: Float, fraction: Float): Float {
        fun at(p1: Float, p2: Float, t: Float) = 3 * p1 * (1 - t) * (1 - t) * t + 3 * p2 * (1 - t) * t * t + t * t * t
        var low = 0f
        var high = 1f
        repeat(30) {
            val mid = (low + high) / 2
            if (at(a, c, mid) < fraction) low = mid else high = mid
        }
        return at(b, d, (low + high) / 2)
    }
}
