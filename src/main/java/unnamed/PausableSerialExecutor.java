/*
 * Buffers runnables in an unbounded FIFO queue and hands them to the delegate executor in order
 * while not paused; pause stops the hand-off and resume drains what built up. Order covers only
 * the hand-off; how tasks then run is up to the delegate.
 */
package unnamed;

import com.google.firebase.concurrent.PausableExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public final class PausableSerialExecutor implements PausableExecutor {
    public final Executor delegate;
    public final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    /**
     * Volatile so a pause from another thread stops a drain loop at its next check.
     */
    public volatile boolean paused = false;

    public PausableSerialExecutor(Executor executor) {
        this.delegate = executor;
    }

    public final void drainQueue() {
        if (!this.paused) {
            Runnable runnable = queue.poll();
            while (runnable != null) {
                delegate.execute(runnable);
                // Rechecked after every hand-off, so pausing mid-drain leaves the rest queued.
                if (!this.paused) {
                    runnable = queue.poll();
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        this.queue.offer(runnable);
        drainQueue();
    }

    @Override
    public final boolean isPaused() {
        return this.paused;
    }

    @Override
    public final void pause() {
        this.paused = true;
    }

    @Override
    public final void resume() {
        this.paused = false;
        drainQueue();
    }
}
