/*
 * Base for task schedulers: each direct schedule creates a fresh worker and wraps the task so the
 * worker is disposed once the task finishes. It then returns that wrapper as the handle. Time
 * reads use either nanoTime or currentTimeMillis, chosen once from a system property.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    public static final boolean useNanoTime = Boolean.getBoolean("rx2.scheduler.use-nanotime");

    // Reads the drift tolerance property; the converted value is not kept
    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    public abstract Worker createWorker();

    public static final class ScheduledRunnable implements Disposable, Runnable {
        public final Runnable delegate;
        public final Worker worker;
        public Thread runner;

        public ScheduledRunnable(Runnable delegate, Worker w) {
            this.delegate = delegate;
            this.worker = w;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // Recording the running thread lets dispose tell a self-disposal at the end of run
            // from an outside cancel; clearing it afterwards sends later calls to worker.dispose.
            this.runner = Thread.currentThread();
            try {
                this.delegate.run();
            } finally {
                dispose();
                this.runner = null;
            }
        }

        @Override // unnamed.Disposable
        public final void dispose() {
            // On the task's own thread with an executor worker, the executor is shut down directly
            // and the flag turns repeat calls into no-ops; shutdown lets the running task finish.
            if (this.runner == Thread.currentThread() && (this.worker instanceof ExecutorWorker)) {
                ExecutorWorker exec = (ExecutorWorker) this.worker;
                if (!exec.disposed) {
                    exec.disposed = true;
                    exec.executor.shutdown();
                    return;
                }
                return;
            }
            this.worker.dispose();
        }
    }

    public static abstract class Worker implements Disposable {
        public static long now(TimeUnit unit) {
            // nanoTime has an arbitrary origin, so with the property set these values are only
            // meaningful as differences.
            return useNanoTime ? unit.convert(System.nanoTime(), TimeUnit.NANOSECONDS) : unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public abstract Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit);

        public void scheduleNow(Runnable run) {
            scheduleDelayed(run, 0L, TimeUnit.NANOSECONDS);
        }
    }

    public Disposable scheduleDirect(Runnable run) {
        return schedule2(run, 0L, TimeUnit.NANOSECONDS);
    }

    public Disposable schedule2(Runnable run, long delay, TimeUnit unit) {
        Worker w = createWorker();
        Runnable decoratedRun = run;
        Checks.requireNonNull(run, "run is null");
        ScheduledRunnable task = new ScheduledRunnable(decoratedRun, w);
        w.scheduleDelayed(task, delay, unit);
        return task;
    }
}
