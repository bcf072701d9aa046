/*
 * Runs its wrapped runnable on the calling thread as a Callable returning null, recording that
 * thread in runner during the run. Whether run completes or throws, the finally block lazySets
 * FINISHED and clears runner.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class WorkerFutureTask extends DirectTask implements Callable {
    private static final long serialVersionUID = 1811839108042568751L;

    public WorkerFutureTask(Runnable arg) {
        super(arg);
    }

    @Override
    public final Object call() throws Exception {
        FutureTask<Void> fs = FINISHED;
        runner = Thread.currentThread();
        try {
            runnable.run();
        } finally {
            lazySet(fs);
            runner = null;
        }
        return null;
    }
}
