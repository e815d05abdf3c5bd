package unnamed

suspend fun delayedRequestCoroutine(payload: DelayedRequestHolder, delayMs: Long) {
    payload.handler.schedule(delayMs)
}

suspend fun delayedRequestCoroutine(payload: DelayedRequestTarget, delayMs: Long) {
    // The raw delay is wrapped as a TimeSpan and sent with standard defaults.
    val duration = TimeSpan(delayMs)
    val state = RequestDefaults.standard
    DelayedRequestTarget.request(payload, duration, state)
}
