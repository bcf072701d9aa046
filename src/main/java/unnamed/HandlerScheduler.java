/*
 * Runs Runnables on the thread of an Android Handler by posting them as delayed messages. Direct
 * scheduling posts a ScheduledRunnable that can be cancelled on its own. Workers also tag each
 * message with themselves as token, so that dispose removes all their pending messages at once.
 * Errors thrown by a task go to RxPlugins.onError instead of escaping into the handler's looper.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

/**
 * Scheduler which uses a {@link Handler} to execute an action.
 */
public final class HandlerScheduler extends Scheduler {

    public final Handler handler;
    public final boolean async;


    /**
     * Constructs a {@link HandlerScheduler} instance with asynchronous mode turned off.
     *
     * @param handler the handler to use for scheduling
     */
    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        // Asynchronous messages are off for this constructor, so neither schedule2 nor the workers
        // it creates mark messages asynchronous.
        this.async = false;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable schedule2(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        // Obtaining the message with a callback makes the handler run scheduled itself instead of
        // dispatching to handleMessage.
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        // The delay is truncated to milliseconds, so a delay of 1500 microseconds posts after 1
        // ms.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        // These messages carry no token, so disposing a worker never removes them; only the
        // returned disposable does.
        return scheduled;
    }

    public static final class HandlerWorker extends Worker {
        public final Handler handler;
        public final boolean async;

        /**
         * Volatile so that a dispose on another thread is seen by scheduleDelayed.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // Once disposed, the worker posts nothing and returns an empty disposable.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.
            if (async) {
                message.setAsynchronous(true);
            }
            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            // The flag is set before the token sweep, so a concurrent scheduleDelayed either sees
            // the flag or has its message swept.
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }

    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Removes only this runnable's pending posts; a run already in progress is not
            // stopped.
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                RxPlugins.onError(t);
            }
        }

    }

}
