/*
 * Runs actions on one scheduled thread owned by each scheduler instance. Work goes either directly
 * through scheduleDirect or through workers that each track their own tasks so they can be
 * disposed together. Both paths submit at once for a delay of 0 or less and schedule otherwise. A
 * rejected submission is passed to RxPlugins.onError and answered with a no-op disposable.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scheduler which uses a single ScheduledExecutorService to run its actions.
 */
public final class SingleThreadScheduler extends Scheduler {

    public static final RxThreadFactory threadFactory;

    public static final ScheduledExecutorService unusedExecutor;

    public final AtomicReference<ScheduledExecutorService> executor;

    static {
        // A zero-thread executor is shut down immediately, so it rejects every task given to it.
        unusedExecutor = Executors.newScheduledThreadPool(0);
        unusedExecutor.shutdown();

        // Priority comes from the rx2.single-priority system property, defaulting to normal, and
        // is clamped to the thread priority range; e.g. 20 becomes 10 and 0 becomes 1.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.single-priority", Thread.NORM_PRIORITY).intValue()));
        threadFactory = new RxThreadFactory("RxSingleScheduler", priority, true);
    }

    /**
     * Constructs the scheduler with its own single-thread ScheduledExecutorService.
     */
    public SingleThreadScheduler() {
        AtomicReference<ScheduledExecutorService> exec = new AtomicReference<ScheduledExecutorService>();
        boolean purgeEnabled = SchedulerPools.purgeEnabled;
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1, threadFactory);
        // Track the executor so it can be purged
        if (purgeEnabled && service instanceof ScheduledThreadPoolExecutor) {
            ScheduledThreadPoolExecutor poolExecutor = (ScheduledThreadPoolExecutor) service;
            SchedulerPools.pools.put(poolExecutor, service);
        }
        exec.lazySet(service);
        this.executor = exec;
    }

    @Override
    public final Worker createWorker() {
        // Every worker shares this scheduler's single executor, so tasks from all workers run one
        // at a time on the same thread.
        return new SingleScheduleWorker(executor.get());
    }

    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        AnimationEndListener.requireNonNull(run, "run is null");
        WorkerFutureTask task = new WorkerFutureTask(run);
        try {
            Future<?> future;
            if (delay <= 0) {
                future = executor.get().submit(task);
            } else {
                future = executor.get().schedule(task, delay, unit);
            }
            task.setFuture(future);
            return task;
        } catch (RejectedExecutionException ex) {
            RxPlugins.onError(ex);
            return NoOpDisposable.INSTANCE;
        }
    }


    public static final class SingleScheduleWorker extends Worker {
        public final ScheduledExecutorService executor;

        public final CompositeDisposable2 tasks;

        public volatile boolean disposed;

        public SingleScheduleWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new CompositeDisposable2();
        }

        /**
         * The task is added to the worker's tasks before it is submitted, so a dispose racing with
         * submission still cancels it.
         */
        @Override
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (disposed) {
                return NoOpDisposable.INSTANCE;
            }

            AnimationEndListener.requireNonNull(run, "run is null");
            DisposableWorkerTask task = new DisposableWorkerTask(run, tasks);
            tasks.add(task);

            try {
                Future<?> future;
                if (delay <= 0) {
                    future = executor.submit((Callable)task);
                } else {
                    future = executor.schedule((Callable)task, delay, unit);
                }
                task.setFuture(future);
            } catch (RejectedExecutionException ex) {
                // One rejection disposes the whole worker, so every later schedule call returns a
                // no-op without submitting.
                dispose();
                RxPlugins.onError(ex);
                return NoOpDisposable.INSTANCE;
            }

            return task;
        }

        @Override
        public final void dispose() {
            // The volatile flag makes repeated calls do nothing after the first, and tells
            // schedule to stop accepting work.
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }
    }
}
