/*
 * Wraps a single-value source so it must signal success or error within a timeout. Otherwise the
 * subscriber gets a TimeoutException, or the fallback's result when a fallback exists.
 * subscribeActual builds one TimeoutObserver, hands it downstream as the disposable, schedules it
 * as the timer and then subscribes it to the source. The observer's own reference holds the
 * upstream disposable and also acts as a once-only gate: success, error and timer each try to swap
 * it to DISPOSED, and only the winner signals downstream.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleTimeout<T> extends Observable2<T> {
    public final Observable2 source;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final Observable2 fallback;
    public final long timeout;

    /**
     * The reference this class extends holds the upstream disposable, and timeoutTask holds the
     * scheduled timer so a source signal can cancel it.
     */
    public static final class TimeoutObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Runnable, Disposable {
        private static final long serialVersionUID = 37497744973048446L;
        public final Observer<? super T> downstream;
        public Observable2 fallback;
        public final ForwardingObserver<T> fallbackObserver;
        public final long timeoutMillis;
        public final TimeUnit timeoutUnit;
        public final AtomicReference<Disposable> timeoutTask;

        /**
         * Passes the fallback's signals straight to the same downstream, keeping the fallback's
         * disposable so dispose can cancel it.
         */
        public static final class ForwardingObserver<T> extends AtomicReference<Disposable> implements Observer< T> {
            private static final long serialVersionUID = 2071387740092105509L;
            public final Observer<? super T> downstream;

            public ForwardingObserver(Observer<? super T> observer) {
                this.downstream = observer;
            }

            @Override
            public final void onError(Throwable th2) {
                this.downstream.onError(th2);
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
                DisposableHelper.setOnce(this, disposable);
            }

            @Override
            public final void onSuccess(T t) {
                this.downstream.onSuccess(t);
            }
        }

        public TimeoutObserver(Observer<? super T> observer, Observable2 observable2, long j, TimeUnit timeUnit) {
            this.downstream = observer;
            this.fallback = observable2;
            this.timeoutMillis = j;
            this.timeoutUnit = timeUnit;
            this.timeoutTask = new AtomicReference();
            // fallbackObserver is null exactly when there is no fallback, which is when a timeout
            // ends in an error.
            if (observable2 != null) {
                this.fallbackObserver = new ForwardingObserver(observer);
            } else {
                this.fallbackObserver = null;
            }
        }

        @Override
        public final void onError(Throwable th2) {
            // Losing the swap means a result, the timer or dispose came first, so the error goes
            // to RxPlugins instead of downstream and at most one terminal signal is sent.
            Disposable disposable = (Disposable) get();
            DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
            if (disposable == disposableHelper || !compareAndSet(disposable, disposableHelper)) {
                RxPlugins.onError(th2);
                return;
            }
            // Cancels the pending timer so it cannot fire after the error.
            DisposableHelper.dispose(this.timeoutTask);
            this.downstream.onError(th2);
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            DisposableHelper.setOnce(this, disposable);
        }

        /**
         * Disposes the upstream, the timer and any running fallback; marking the gate DISPOSED
         * also stops later source or timer signals.
         */
        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
            DisposableHelper.dispose(this.timeoutTask);
            ForwardingObserver<T> forwardingObserver = this.fallbackObserver;
            if (forwardingObserver != null) {
                DisposableHelper.dispose(forwardingObserver);
            }
        }

        @Override
        public final void onSuccess(T t) {
            Disposable disposable = (Disposable) get();
            DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
            // A success that arrives too late is dropped without any report, unlike a late error.
            if (disposable != disposableHelper && compareAndSet(disposable, disposableHelper)) {
                DisposableHelper.dispose(this.timeoutTask);
                this.downstream.onSuccess(t);
            }
        }

        @Override
        public final void run() {
            Disposable disposable = (Disposable) get();
            DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
            // Timer path: the upstream disposable may still be null if the source has not yet
            // called onSubscribe.
            if (disposable != disposableHelper && compareAndSet(disposable, disposableHelper)) {
                if (disposable != null) {
                    disposable.dispose();
                }
                Observable2 observable2 = this.fallback;
                // Example message for timeout 1 in SECONDS: "The source did not signal an event
                // for 1 seconds and has been terminated."
                if (observable2 == null) {
                    ExceptionUtils.Termination terminated = ExceptionUtils.TERMINATED;
                    StringBuilder stringBuilder = new StringBuilder("The source did not signal an event for ");
                    stringBuilder.append(this.timeoutMillis);
                    stringBuilder.append(" ");
                    stringBuilder.append(this.timeoutUnit.toString().toLowerCase());
                    stringBuilder.append(" and has been terminated.");
                    this.downstream.onError(new TimeoutException(stringBuilder.toString()));
                    return;
                }
                // Clears the field and subscribes the fallback through fallbackObserver, whose
                // downstream is the original observer; the gate lets this branch run only once.
                this.fallback = null;
                observable2.subscribe(this.fallbackObserver);
            }
        }
    }

    public SingleTimeout(SourceObservable observable2, TimeUnit timeUnit, Scheduler scheduler) {
        this.source = observable2;
        // This constructor fixes the timeout at 1 unit and sets no fallback, so a source slower
        // than one unit ends in a TimeoutException.
        this.timeout = 1;
        this.unit = timeUnit;
        this.scheduler = scheduler;
        this.fallback = null;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        TimeoutObserver<T> timeoutObserver = new TimeoutObserver<>(observer, this.fallback, this.timeout, this.unit);
        // Downstream gets the disposable before the timer and source start, so it can cancel
        // everything even if the source signals synchronously.
        observer.onSubscribe(timeoutObserver);
        // The timer is installed before subscribing to the source, so a synchronous result finds
        // it in timeoutTask and cancels it.
        DisposableHelper.replace(timeoutObserver.timeoutTask, this.scheduler.schedule2(timeoutObserver, this.timeout, this.unit));
        this.source.subscribe(timeoutObserver);
    }
}
