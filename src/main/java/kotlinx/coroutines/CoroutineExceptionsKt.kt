@file:JvmName("a")

package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import unnamed.NetworkChecker

/**
 * Handles an uncaught exception of a coroutine.
 *
 * If there is a [CoroutineExceptionHandler] in the context, then it is used. Otherwise, or if that
 * handler fails, the exception is passed on to the fallback handler.
 */
public fun a(context: CoroutineContext, exception: Throwable) {
    try {
        context[CoroutineExceptionHandler]?.let {
            it.O(context, exception)
            return
        }
    } catch (t: Throwable) {
        var error = exception
        if (t !== exception) {
            // Report the handler's failure, keeping the original exception as suppressed
            val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
            NetworkChecker.addSuppressed(wrapped, exception)
            error = wrapped
        }
        NetworkChecker.handleUncaught(context, error)
        return
    }
    NetworkChecker.handleUncaught(context, exception)
}
