/*
 * Continuation with an empty context that records state instead of running code. suspendCall
 * stores the pending continuation and the value, and resumeWith drops the continuation and keeps
 * the result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class SuspendResumeContinuation<T, R> :
    ModifierNodeFinderBase<T, R>(),
    Continuation<R> {
    var block: Function3<ModifierNodeFinderBase<*, *>, Any?, Continuation<Any?>, Any?>? = null
    var receiver: Any? = null
    var continuation: Continuation<Any?>? = null
    var result: Any? = null

    override fun suspendCall(value: Unit, continuation: PendingContinuation) {
        this.continuation = continuation
        this.receiver = value
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<R>) {
        continuation = null
        // Stores the Result object itself, so a failure is kept as a failed Result rather than
        // thrown.
        this.result = result
    }
}
