/*
 * Top-level defaults: a lazily chosen frame clock, plus the main thread id, which is -1 when it
 * cannot be read.
 */
package unnamed

import android.os.Looper

val defaultFlags: Int = 0

private val defaultFrameClock by lazy {
    if (Looper.getMainLooper() != null) LooperFrameClock else SdkStubsFallbackFrameClock
}

val mainThreadId: Long = try {
    Looper.getMainLooper().thread.id
} catch (e: Exception) {
    -1L
}
