/*
 * Defers handing a runnable and its completion callback to the executor's ExecutorService. When
 * run, it submits a wrapper instead of running the task itself, and type picks which wrapper.
 */
package unnamed;

public final class ExecutorTask implements Runnable {
    public final int type;

    public final TaskExecutor executor;
    public final Runnable runnable;
    public final TaskScheduler.Callback callback;

    /**
     * The ScheduleRequest is stored as the callback, and the last argument only selects the
     * wrapper in run.
     */
    public ExecutorTask(TaskExecutor taskExecutor, Runnable runnable, ScheduleRequest scheduleRequest, int themeStringAttributeId) {
        this.type = themeStringAttributeId;
        this.executor = taskExecutor;
        this.runnable = runnable;
        this.callback = scheduleRequest;
    }

    @Override
    public final void run() {
        // Type 0 wraps the pair in CallbackRunnable with a trailing 0, and every other value uses
        // RunnableTask. The executor, runnable and callback fields are read only when run
        // executes.
        switch (this.type) {
            case 0: {
                TaskExecutor taskExecutor = this.executor;
                Runnable runnable = this.runnable;
                TaskScheduler.Callback callback = this.callback;
                taskExecutor.executorService.execute(new CallbackRunnable(runnable, callback, 0));
                return;
            }
            default: {
                TaskExecutor taskExecutor = this.executor;
                Runnable runnable = this.runnable;
                TaskScheduler.Callback callback = this.callback;
                taskExecutor.executorService.execute(new RunnableTask(runnable, callback));
                return;
            }
        }
    }
}
