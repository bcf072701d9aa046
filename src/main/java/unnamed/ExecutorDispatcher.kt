/*
 * Runs work on a wrapped Executor: g0 executes each Runnable, o schedules a delayed task when the
 * executor is a ScheduledExecutorService, and close shuts down an ExecutorService. On rejection,
 * the context and a wrapped exception go to w80.u and the work passes to dg1.b or i91.j.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ExecutorDispatcher(val executor: Executor) : ms1(), wa1 {
    init {
        // Applies the optional reflective setting to scheduled thread pools; any failure is ignored.
        try {
            val scheduledExecutor = executor as? ScheduledThreadPoolExecutor
            if (scheduledExecutor != null) {
                rs0.a?.invoke(scheduledExecutor, true)
            }
        } catch (e: Throwable) {
        }
    }

    override fun g0(context: dy0, block: Runnable) {
        try {
            executor.execute(block)
        } catch (e: RejectedExecutionException) {
            // A rejected block is not dropped: after reporting, it runs through dg1.b.g0 with the
            // same context.
            w80.u(context, r8.e("The task was rejected", e))
            dg1.b.g0(context, block)
        }
    }

    override fun o(timeMillis: Long, continuation: ae0) {
        val scheduledFuture = (executor as? ScheduledExecutorService)
            ?.let { scheduleTask ->
                try {
                    scheduleTask.schedule(
                        yt4(this, continuation),
                        timeMillis,
                        TimeUnit.MILLISECONDS
                    )
                } catch (e: RejectedExecutionException) {
                    w80.u(
                        continuation.e,
                        r8.e("The task was rejected", e)
                    )
                    null
                }
            }
        // The continuation gets the future wrapped in ud0 only when scheduling succeeded; an
        // executor that cannot schedule, or a rejection, leaves null, so i91.j.o takes over with
        // the same delay.
        scheduledFuture?.also { future -> continuation.t(ud0(0, future)) }
            ?: i91.j.o(timeMillis, continuation)
    }

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    /**
     * Equality and hash follow the executor's identity, so two instances over the same executor
     * object are equal.
     */
    override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor

    override fun hashCode(): Int = System.identityHashCode(executor)

    override fun toString(): String = executor.toString()
}
