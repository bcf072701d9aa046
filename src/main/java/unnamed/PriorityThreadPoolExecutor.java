/*
 * Runs PriorityTask work on a fixed-size pool whose queue hands out waiting tasks by priority and
 * then by sequence number. submit wraps each task in a PriorityFutureTask so the
 * PriorityBlockingQueue can compare entries. A Runnable passed to submit that is not a
 * PriorityTask fails the cast.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    public PriorityThreadPoolExecutor() {
        // Three core and three maximum threads with no keep-alive. The queue is unbounded, so the
        // pool never grows past its core size and extra work waits in the queue.
        super(3, 3, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new ExecutorUtils.BackgroundThreadFactory());
    }

    /**
     * ThreadPoolExecutor rejects a maximum below the core size, so growing raises the maximum
     * first and shrinking lowers the core first. For example, going from 3 to 5 sets the maximum
     * to 5 and then the core to 5.
     */
    public final void setPoolSize(int size) {
        if (size > getMaximumPoolSize()) {
            setMaximumPoolSize(size);
            setCorePoolSize(size);
        } else {
            setCorePoolSize(size);
            setMaximumPoolSize(size);
        }
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final Future<?> submit(Runnable runnable) {
        PriorityFutureTask priorityFutureTask = new PriorityFutureTask((PriorityTask) runnable);
        execute(priorityFutureTask);
        return priorityFutureTask;
    }

    public static final class PriorityFutureTask extends FutureTask<PriorityTask> implements Comparable {
        public final PriorityTask task;

        public PriorityFutureTask(PriorityTask task) {
            super(task, null);
            this.task = task;
        }

        @Override // java.lang.Comparable
        public final int compareTo(Object o) {
            PriorityFutureTask priorityFutureTask2 = (PriorityFutureTask) o;
            PriorityTask priorityTask = this.task;
            Platform.Priority priority = priorityTask.priority;
            PriorityTask priorityTask2 = priorityFutureTask2.task;
            Platform.Priority priority2 = priorityTask2.priority;
            if (priority == priority2) {
                return priorityTask.sequence - priorityTask2.sequence;
            }
            // Reversed subtraction puts the larger ordinal first. With this at ordinal 2 and the
            // other at 0, the result is 0 - 2 = -2, so this runs first. Equal priorities fall back
            // to ascending sequence.
            return priority2.ordinal() - priority.ordinal();
        }
    }
}
