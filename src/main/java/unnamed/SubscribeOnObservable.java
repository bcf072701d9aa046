/*
 * Runs the subscription to a source on a scheduler. d() creates a SubscribeOnObserver for the
 * downstream, hands it to the downstream through b(), then schedules it. The observer's run()
 * subscribes it to the source through c(), and success or error values go straight to the
 * downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the source on the specified scheduler.
 *
 * @param <T>
 *         the value type
 */
public final class SubscribeOnObservable<T> extends hg5<T>
{
    public final x05 scheduler;
    public final hg5 source;

    public SubscribeOnObservable(final hg5 source, final x05 scheduler)
    {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void d(final wg5<? super T> s)
    {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(this.source, s);
        s.b(parent);
        final x05 scheduler = this.scheduler;
        // The disposable returned by scheduling is stored through lg1.d into the observer's task,
        // which dispose() also passes to lg1.a.
        final fg1 disposable = scheduler.b(parent);
        lg1.d(parent.task, disposable);
    }

    public static final class SubscribeOnObserver<T>
            extends AtomicReference<fg1> implements wg5<T>, fg1, Runnable
    {
        private static final long serialVersionUID = 7000911171163930287L;

        public final wg5<? super T> observer;
        public final v95 task;
        public final hg5 upstream;

        public SubscribeOnObserver(final hg5 source, final wg5 downstream)
        {
            this.observer = downstream;
            this.upstream = source;
            this.task = new v95();
        }

        @Override
        public final void b(final fg1 disposable)
        {
            lg1.h(this, disposable);
        }

        @Override
        public final void a(final Throwable throwable)
        {
            this.observer.a(throwable);
        }

        @Override
        public final void onSuccess(final T value)
        {
            this.observer.onSuccess(value);
        }

        @Override
        public final void dispose()
        {
            // Both this observer, which holds what b() set through lg1.h, and the task are passed
            // to lg1.a, so disposing reaches the upstream and the scheduled work.
            lg1.a(this);
            lg1.a(this.task);
        }

        @Override
        public final void run()
        {
            this.upstream.c(this);
        }
    }
}
