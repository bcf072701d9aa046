package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.Function1 as Transform
import androidx.compose.runtime.MonotonicFrameClock

object SdkStubsFallbackFrameClock : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: Transform<Long, R>): R =
        withContext(Dispatchers.Main) {
            // around 60 Hz
            delay(16)
            // Each frame runs on Main after a 16 ms delay and receives System.nanoTime.
            onFrame.invoke(System.nanoTime())
        }
}
