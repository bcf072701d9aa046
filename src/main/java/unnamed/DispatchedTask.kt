/*
 * Runs a dispatched coroutine continuation as a task. It takes the pending state, chooses between
 * cancellation, failure and success, and resumes the continuation with that result. Subclasses
 * supply the delegate and the state, and may override how the state is unboxed, cancelled or read
 * as an exception. Any throwable raised along the way, or while checking taskContext, is collected
 * and passed to handleFatalException instead of escaping run.
 */
package unnamed

import java.util.concurrent.CancellationException

internal abstract class DispatchedTask<in T>(
    @JvmField public var resumeMode: Int
) : AbstractTimedTask() {
    internal abstract val delegate: Continuation<T>
    internal abstract fun takeState(): Any?
    public open fun <R> unboxState(state: Any?): R = state as R

    public open fun handleCancellation(state: Any?, cause: CancellationException) {}

    public open fun exceptionalResult(state: Any?): Throwable? = (state as? CompletedExceptionally)?.cause

    internal fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        // There is nothing to report when neither step threw.
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            // With two failures, the finally failure is attached as suppressed, so one error
            // carries both with the run failure as its cause.
            AppUtils.addSuppressed(exception, finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", cause!!
        )
        kotlinx.coroutines.a.a(this.delegate.context, reason)
    }

    public final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            // A delegate that is not a DispatchedContinuation throws here and is reported as
            // fatal.
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            // The continuation's thread context is installed while it is resumed and restored afterwards.
            val context = continuation.context
            val oldValue = ThreadContexts.updateThreadContext(context, delegate.countOrElement)
            // The undispatched completion is looked up only when a thread context was installed;
            // it then decides in finally whether the old context is restored.
            val undispatchedCompletion = if (oldValue !== ThreadContexts.NO_THREAD_ELEMENTS) {
                CoroutineContexts.updateUndispatchedCompletion(continuation, context, oldValue)
            } else null
            try {
                val continuationContext = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = exceptionalResult(state)
                /*
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation, otherwise the original exception
                 * will be silently lost.
                 */
                val job = if (exception == null && resumeMode.isCancellableMode) continuationContext[Job] else null
                // A job that is no longer active turns the resume into a failure with its
                // cancellation exception, after handleCancellation has seen the state.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    handleCancellation(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(unboxState(state)))
                    }
                }
            } finally {
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ThreadContexts.restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // runCatching collects any failure from reading taskContext, so it is reported
            // together with any run failure.
            val result = runCatching { taskContext.javaClass }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }
}
