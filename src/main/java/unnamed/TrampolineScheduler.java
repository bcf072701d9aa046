/*
 * Direct calls run work at once on the calling thread, sleeping first for any delay, and return
 * disposables that cancel nothing. Workers feed a priority queue ordered by execution time, then
 * by submission sequence. The call that finds the work-in-progress counter at zero drains the
 * queue on its own thread. Calls made during the drain, including calls from running tasks, only
 * enqueue. Delayed worker tasks are wrapped in SleepingRunnable, which blocks the draining thread
 * until their time comes.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scheduler that runs work on the calling thread. Delayed work first sleeps the calling thread.
 * Workers queue their tasks and run them ordered by execution time and submission order.
 */
public final class TrampolineScheduler extends Scheduler {

    public static final int TRAMPOLINE_ID = 0;

    static {
        new TrampolineScheduler();
    }


    public TrampolineScheduler() {
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        AnimationEndListener.checkNotNull(run, "run is null");
        // The task finishes before this returns, so the returned disposable has nothing to cancel.
        run.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable schedule2(Runnable run, long delay, TimeUnit unit) {
        try {
            // The delay blocks the caller; if it is interrupted, the interrupt flag is restored,
            // the error is reported and run is skipped.
            unit.sleep(delay);
            AnimationEndListener.checkNotNull(run, "run is null");
            run.run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxPlugins.onError(e);
        }
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    public static final class TrampolineWorker extends Worker {

        /**
         * Ordered by TimedRunnable.compareTo, so the head is the earliest execTime, and ties go to
         * the lower sequence.
         */
        public final PriorityBlockingQueue<TimedRunnable> queue;

        public volatile boolean disposed;

        /**
         * Counts enqueue calls that the draining loop has not yet accounted for; zero means no
         * drain is running.
         */
        public final AtomicInteger wip = new AtomicInteger();

        /**
         * Supplies increasing sequence numbers, so tasks with the same execTime run in submission
         * order.
         */
        public final AtomicInteger counter = new AtomicInteger();

        TrampolineWorker() {
            this.queue = new PriorityBlockingQueue<TimedRunnable>();
        }


        @Override
        public Disposable scheduleDelayed(Runnable action, long delayTime, TimeUnit unit) {

            // Execution time is absolute in milliseconds: now at 1000 with a 250 ms delay gives
            // 1250.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delayTime);

            return enqueue(new SleepingRunnable(action, this, execTime), execTime);
        }

        @Override
        public void scheduleNow(Runnable action) {
            // Immediate tasks use the current time, so they sort ahead of delayed tasks queued
            // earlier with a later execTime.
            enqueue(action, now(TimeUnit.MILLISECONDS));
        }

        public Disposable enqueue(Runnable action, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedRunnable = new TimedRunnable(action, execTime, counter.incrementAndGet());

            queue.add(timedRunnable);

            // Only the first caller drains the queue; later callers just enqueue.
            if (wip.getAndIncrement() == 0) {
                // missed starts at 1 for this call. When the queue is empty, the loop subtracts
                // what it has accounted for and stops only at zero. Example: two nested enqueues
                // raise wip to 3. The first empty poll subtracts 1, leaving 2, so the loop
                // continues. It then subtracts 2, reaches 0 and exits.
                int missed = 1;
                for (; ; ) {
                    if (disposed) {
                        // Disposal during a drain drops every pending task.
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    timedRunnable = queue.poll();
                    if (timedRunnable == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            break;
                        }
                    } else if (!timedRunnable.disposed) {
                        timedRunnable.task.run();
                    }
                }
                // The draining caller's own task has already run, so there is nothing left to
                // cancel.
                return EmptyDisposable.INSTANCE;
            }

            // A caller that only enqueued gets a disposable that marks its entry and removes it
            // from the queue.
            return new RunnableDisposable(new DisposeTask(timedRunnable));
        }

        @Override
        public void dispose() {
            // Only the flag is set; pending tasks are cleared by a running drain loop, and
            // SleepingRunnable skips its task once it sees the flag.
            disposed = true;
        }

        public final class DisposeTask implements Runnable {
            public final TimedRunnable timedRunnable;

            public DisposeTask(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }

    public static final class SleepingRunnable implements Runnable {

        public final Runnable task;
        public final TrampolineWorker worker;
        public final long execTime;

        public SleepingRunnable(Runnable task, TrampolineWorker worker, long execTime) {
            this.task = task;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {

            // Disposal is checked before and after the sleep, so a worker disposed while waiting
            // does not run the task.
            if (worker.disposed) {
                return;
            }

            long timeSince = Worker.now(TimeUnit.MILLISECONDS);
            // Sleeps only for the remaining time: execTime 1250 at now 1100 sleeps 150 ms, and a
            // time already passed runs at once.
            if (execTime > timeSince) {
                long delay = execTime - timeSince;
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    // On interrupt the flag is restored, the error is reported and the task is
                    // dropped.
                    RxPlugins.onError(e);
                    return;
                }
            }

            if (worker.disposed) {
                return;
            }

            task.run();
        }
    }

    public static final class TimedRunnable implements Comparable<TimedRunnable> {

        public final Runnable task;

        public final long execTime;

        public final int sequence;

        public volatile boolean disposed;

        public TimedRunnable(Runnable task, Long execTime, int sequence) {
            this.task = task;
            this.execTime = execTime;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            // The earlier execTime sorts first; equal times fall back to sequence, which keeps
            // submission order.
            int result = Long.compare(execTime, o.execTime);
            if (result == 0) {
                return Integer.compare(sequence, o.sequence);
            }
            return result;
        }
    }
}
