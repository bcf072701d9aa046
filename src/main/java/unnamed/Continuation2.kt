package unnamed

import kotlin.coroutines.CoroutineContext as dy0

/**
 * Receives the outcome of a suspended step through resumeWith, with the result untyped.
 */
interface Continuation2<in T> {
    public val context: dy0

    public fun resumeWith(result: Any?)
}
