/*
 * Two overloads start a delayed request, one through the holder's handler and one through the
 * target with standard defaults.
 */
package unnamed

suspend fun delayedRequestCoroutine(holder: DelayedRequestHolder, delayMs: Long) {
    holder.handler.schedule(delayMs)
}

suspend fun delayedRequestCoroutine(target: DelayedRequestTarget, delayMs: Long) {
    val duration = TimeSpan(delayMs)
    val defaults = RequestDefaults.standard
    DelayedRequestTarget.request(target, duration, defaults)
}
