package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * Handler for uncaught exceptions of coroutines, looked up in the coroutine context.
 */
public interface CoroutineExceptionHandler : CoroutineContext.Element {
    /**
     * Key for [CoroutineExceptionHandler] instance in the coroutine context.
     */
    public companion object a : CoroutineContext.Key<CoroutineExceptionHandler>

    /**
     * Handles uncaught [exception] in the given [context].
     */
    public fun O(context: CoroutineContext, exception: Throwable)
}
