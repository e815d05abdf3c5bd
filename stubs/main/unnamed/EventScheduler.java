// Stand-in for Compose's pointer-event handler coroutine (not served here): the pending pointer awaiter.
package unnamed;

import kotlin.coroutines.Continuation;

public final class EventScheduler {
    /** A coroutine waiting for the next pointer event; post resumes it with a result (value or failure). */
    public static final class Awaiter {
        private final Continuation<Object> continuation;

        public Awaiter(Continuation<Object> continuation) {
            this.continuation = continuation;
        }

        public void post(Object result) {
            continuation.resumeWith(result);
        }
    }

    /** The awaiter of the handler, or null when nothing waits. */
    public volatile Awaiter queue;
}
