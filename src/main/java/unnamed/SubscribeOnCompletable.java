/*
 * Completable operator that subscribes to its source on a scheduler thread. subscribeActual gives
 * the downstream observer a SubscribeOnObserver, schedules that observer as a Runnable, and keeps
 * the scheduled task. dispose then cancels both the pending task and the upstream subscription.
 * Signals from the source pass straight through to the downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnCompletable extends Completable {
    public final Completable source;
    public final Scheduler scheduler;

    public SubscribeOnCompletable(Completable completable, Scheduler scheduler) {
        this.source = completable;
        this.scheduler = scheduler;
    }

    @Override // unnamed.Completable
    public final void subscribeActual(Observer2 observer2) {
        SubscribeOnObserver subscribeOnObserver = new SubscribeOnObserver(this.source, observer2);
        // The downstream receives the disposable before the task is scheduled, so it can cancel
        // even before the source is subscribed.
        observer2.onSubscribe(subscribeOnObserver);
        Disposable disposable = this.scheduler.scheduleDirect(subscribeOnObserver);
        DisposableReference disposableReference = subscribeOnObserver.task;
        // The scheduled task's disposable is stored in task, which dispose clears together with
        // the upstream.
        DisposableHelper.replace(disposableReference, disposable);
    }

    /**
     * The AtomicReference holds the upstream disposable, which onSubscribe sets once; task holds
     * the scheduler's disposable.
     */
    public static final class SubscribeOnObserver extends AtomicReference<Disposable> implements Observer2, Disposable, Runnable {
        private static final long serialVersionUID = 7000911171163930287L;
        public final Observer2 downstream;
        public final Completable source;
        public final DisposableReference task;

        public SubscribeOnObserver(Completable completable, Observer2 observer2) {
            this.downstream = observer2;
            this.source = completable;
            this.task = new DisposableReference();
        }

        @Override // unnamed.Observer2
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override // unnamed.Observer2
        public final void onSubscribe(Disposable disposable) {
            DisposableHelper.setOnce(this, disposable);
        }

        @Override // unnamed.Observer2
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override // unnamed.Disposable
        public final void dispose() {
            DisposableHelper.dispose(this);
            DisposableReference disposableReference = this.task;
            DisposableHelper.dispose(disposableReference);
        }

        @Override // java.lang.Runnable
        public final void run() {
            // Runs on the scheduler and subscribes the source with this object as its observer.
            this.source.subscribe(this);
        }
    }
}
