/*
 * Frame clock that switches to the main dispatcher, waits 16 ms, then calls onFrame with
 * System.nanoTime() and returns its result. The timing comes from that fixed wait alone.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MonotonicFrameClock

object SdkStubsFallbackFrameClock : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: Function1<Long, R>): R =
        withContext(Dispatchers.Main) {
            // around 60 Hz
            delay(16)
            onFrame.invoke(System.nanoTime())
        }
}
