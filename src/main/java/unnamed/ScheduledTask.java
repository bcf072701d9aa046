/*
 * Wraps a callable with a delay and time unit. Each call to schedule wraps it, together with the
 * given request token, in a TaskRunnable and submits that to the executor's scheduledExecutor,
 * returning the resulting future.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Task that should be scheduled to future execution */
public final class ScheduledTask implements TaskScheduler.Schedulable {
    public final TaskExecutor scheduler;
    public final Callable task;
    public final long delay;
    public final TimeUnit unit;

    /**
     * The millis argument is stored as delay and read in the given unit, so it is milliseconds
     * only when unit says so.
     */
    public ScheduledTask(TaskExecutor scheduler, Callable task, long millis, TimeUnit unit) {
        this.scheduler = scheduler;
        this.task = task;
        this.delay = millis;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(TaskScheduler.ScheduleRequest token) {
        TaskRunnable runnable = new TaskRunnable(scheduler, task, token);
        return scheduler.scheduledExecutor.schedule(runnable, delay, unit);
    }
}
