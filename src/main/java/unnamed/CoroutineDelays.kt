/*
 * Suspends for ms milliseconds by passing ms and the continuation to onEvent of a
 * TimestampedEventListener. That listener is taken from the context's interceptor, falling back to
 * MainDispatcherHolder.mainDelay.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

public suspend fun delay(ms: Long) {
    // A zero or negative delay returns at once without suspending.
    if (ms <= 0) return
    return suspendCancellableCoroutine sc@ { cont ->
        // Long.MAX_VALUE waits until cancelled, so no resume is scheduled.
        if (ms < Long.MAX_VALUE) {
            getDelayExecutor(cont.context).onEvent(ms, cont)
        }
    }
}

public fun getDelayExecutor(context: CoroutineContext): TimestampedEventListener =
    context[ContinuationInterceptor] as? TimestampedEventListener ?: MainDispatcherHolder.mainDelay
