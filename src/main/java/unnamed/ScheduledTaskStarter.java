/*
 * Holds a task together with its initial delay, repeat delay and time unit. When asked to
 * schedule, it wraps the runnable in an ExecutorTask with the executor and the schedule request.
 * The wrapped task is then submitted to the executor's scheduledExecutor for fixed-delay
 * repetition, and the resulting ScheduledFuture is returned.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskStarter implements TaskScheduler.Starter {
    public final TaskExecutor executor;
    public final Runnable task;
    public final long initialDelay;
    public final long delay;
    public final TimeUnit unit;

    public ScheduledTaskStarter(TaskExecutor taskExecutor, Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        this.executor = taskExecutor;
        this.task = runnable;
        this.initialDelay = j;
        this.delay = j2;
        this.unit = timeUnit;
    }

    @Override
    public final ScheduledFuture schedule(TaskScheduler.ScheduleRequest scheduleRequest) {
        // With a fixed delay, each run starts delay units after the previous run finishes, so a
        // slow run pushes later runs back.
        return this.executor.scheduledExecutor.scheduleWithFixedDelay(new ExecutorTask(this.executor, this.task, scheduleRequest, 1), this.initialDelay, this.delay, this.unit);
    }
}
