/*
 * Pairs a CoroutineContext with resumeWith, whose result parameter is untyped.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface Continuation2<in T> {
    public val context: CoroutineContext

    public fun resumeWith(result: Any?)
}
