/*
 * Lowers the current thread to background priority and then runs the wrapped task; the thread
 * stays at that priority afterwards.
 */
package unnamed;

import android.os.Process;

public final class PriorityThreadRunnable implements Runnable {
    public final Runnable runnable;

    public PriorityThreadRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
