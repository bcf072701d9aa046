/*
 * Runs tasks on an underlying dispatcher with at most parallelism Worker runnables active at once.
 * g0 queues each task and, if tryAcquireWorker claims a slot, sends a Worker to the dispatcher.
 * Each Worker keeps pulling tasks through takeNextTask, and when the queue is empty it gives its
 * slot back. runningWorkers is the shared slot count, and it is changed only under lock through
 * the atomic updater. Calls to o go to the dispatcher when it is a wa1, and otherwise to j91.a.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.coroutines.handleCoroutineException

class LimitedDispatcher(
    private val dispatcher: nd6,
    private val parallelism: Int
) : iy0(), wa1 {

    private val delegateDelay: wa1 = (dispatcher as? wa1) ?: j91.a
    private val taskQueue = la3<Runnable>()
    private val lock = Any()

    // Only changed through runningWorkersUpdater
    @Volatile
    private var runningWorkers = 0

    override fun g0(context: dy0, runnable: Runnable) {
        taskQueue.a(runnable)
        // The unlocked read is only a quick pre-check, because tryAcquireWorker checks the count
        // again under the lock.
        if (runningWorkersUpdater.get(this) < parallelism && tryAcquireWorker()) {
            val task = takeNextTask()
            // A null task means running workers already drained the queue, and in that case
            // takeNextTask has already given this slot back.
            if (task != null) {
                dispatcher.g0(this, Worker(task))
            }
        }
    }

    // Returns the next queued task, or gives up this worker's slot once the queue is empty
    fun takeNextTask(): Runnable? {
        while (true) {
            val task = taskQueue.d()
            if (task != null) return task
            // The slot is released and the queue is checked again under the lock, so a task that
            // arrives right after the empty poll makes this worker take the slot back and poll
            // again, instead of waiting with no worker.
            synchronized(lock) {
                runningWorkersUpdater.decrementAndGet(this)
                if (taskQueue.c() == 0) return null
                runningWorkersUpdater.incrementAndGet(this)
            }
        }
    }

    fun tryAcquireWorker(): Boolean {
        synchronized(lock) {
            if (runningWorkersUpdater.get(this) < parallelism) {
                runningWorkersUpdater.incrementAndGet(this)
                return true
            }
        }
        return false
    }

    override fun o(time: Long, listener: ae0) {
        delegateDelay.o(time, listener)
    }

    inner class Worker(private var currentTask: Runnable) : Runnable {
        override fun run() {
            var fairnessCounter = 0
            while (true) {
                try {
                    currentTask.run()
                } catch (e: Throwable) {
                    // A failing task is reported and does not stop the worker, which goes on to
                    // the next task.
                    handleCoroutineException(ap1.a, e)
                }
                currentTask = takeNextTask() ?: return
                // After a batch of tasks, hand the thread back so other work on the dispatcher gets a turn
                if (++fairnessCounter >= 16 && dispatcher.h0()) {
                    dispatcher.g0(this@LimitedDispatcher, this)
                    return
                }
            }
        }
    }

    companion object {
        /**
         * The string must name the runningWorkers property, which must stay a volatile Int for the
         * updater to work.
         */
        private val runningWorkersUpdater: AtomicIntegerFieldUpdater<LimitedDispatcher> =
            AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher::class.java, "runningWorkers")
    }
}
