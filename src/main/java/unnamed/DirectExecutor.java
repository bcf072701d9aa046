/*
 * Executor that runs each submitted task synchronously on the calling thread, and keeps a thread
 * priority value alongside.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public final int threadPriority;

    public DirectExecutor(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
