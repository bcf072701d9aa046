/*
 * Callable that, when called, submits the wrapped callable and its schedule callback to the
 * executor's service instead of running the callable itself. It returns whatever submit returns.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SubmittingCallable implements Callable {
    public final TaskExecutor executor;
    public final Callable callable;
    public final TaskScheduler.ScheduleCallback callback;

    public SubmittingCallable(TaskExecutor taskExecutor, Callable callable, TaskScheduler.DefaultScheduleCallback scheduleCallback) {
        this.executor = taskExecutor;
        this.callable = callable;
        this.callback = scheduleCallback;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TaskExecutor taskExecutor = this.executor;
        // Throws NullPointerException here when the executor is null, before the service is
        // reached.
        taskExecutor.getClass();
        return taskExecutor.service.submit(new RunnableTask(8, this.callable, this.callback));
    }
}
