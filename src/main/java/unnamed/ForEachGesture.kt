package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive

/**
 * Returns once neither the current event nor a following final-pass event has a pressed pointer.
 */
suspend fun AwaitPointerScope.awaitAllPointersUp() {
    // Returns at once when nothing is pressed now, without waiting for another event.
    if (currentEvent().pointers.none { it.pressed }) return
    while (true) {
        // The Final pass lets other handlers see each event before this wait checks it.
        val event = awaitPointerEvent(PointerPass.Final)
        if (event.pointers.none { it.pressed }) break
    }
}

/**
 * Runs [block] again and again while the calling coroutine is active, waiting after each run
 * until all pointers are up. A [CancellationException] is only rethrown once the calling
 * coroutine is no longer active.
 */
suspend fun PointerInputHost.awaitEachGesture(block: suspend AwaitPointerScope.() -> Unit) {
    // Captured outside the pointer scope so the loop follows the caller's coroutine, not the inner
    // scope.
    val currentContext = coroutineContext
    awaitPointerEventScope {
        while (currentContext.isActive) {
            try {
                block()
                awaitAllPointersUp()
            } catch (c: CancellationException) {
                // Only throw if no longer active
                if (currentContext.isActive) {
                    // The interrupted gesture is dropped, and the next one starts only after every
                    // pointer is up.
                    awaitAllPointersUp()
                } else {
                    throw c
                }
            }
        }
    }
}
