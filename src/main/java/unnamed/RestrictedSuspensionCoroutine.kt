/*
 * A base continuation whose context is always empty; at construction it rejects any completion
 * with a different context.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal abstract class RestrictedSuspensionCoroutine(completion: Continuation<Any?>?) : BaseContinuation(completion) {
	final override val context: CoroutineContext
		get() = EmptyCoroutineContext

	init {
		// A null completion passes. The identity check accepts only the EmptyCoroutineContext
		// object itself.
		require(completion == null || completion.context === EmptyCoroutineContext) {
			"Coroutines with restricted suspension must have EmptyCoroutineContext"
		}
	}
}
