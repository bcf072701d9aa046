/*
 * Adapts a Subscribable source into an Observable2 that delivers at most one success or one error.
 * subscribeActual wraps the observer in an Emitter and gives that Emitter to the observer through
 * onSubscribe before the source starts, so the observer can dispose before any event arrives. An
 * exception thrown by the source is passed to NetworkChecker.reportError and then turned into
 * onError. The Emitter keeps its Disposable in an AtomicReference and swaps in
 * DisposableHelper.DISPOSED on the first terminal call, so only one terminal event reaches
 * downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleCreate<T> extends Observable2<T> {
    public final Subscribable<T> source;

    public SingleCreate(Subscribable<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        Emitter<T> parent = new Emitter<>(observer);
        observer.onSubscribe(parent);

        try {
            this.source.subscribe(parent);
        } catch (Throwable ex) {
            NetworkChecker.reportError(ex);
            parent.onError(ex);
        }
    }

    public static final class Emitter<T> extends AtomicReference<Disposable> implements Marker7<T>, Disposable {
        private static final long serialVersionUID = -2467358622224974244L;
        public final Observer<? super T> downstream;
        public Emitter(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSuccess(T value) {
            // The plain read skips the atomic swap when the emitter is already disposed; getAndSet
            // then settles any race, so two concurrent onSuccess calls deliver only once.
            Object localObject = get();
            DisposableHelper localDisposableHelper = DisposableHelper.DISPOSED;
            if (localObject == localDisposableHelper) {
                return;
            } else {
                Disposable disposable = (Disposable)getAndSet(localDisposableHelper);
                if (disposable == localDisposableHelper) {
                    return;
                }
                Observer<? super T> observer = downstream;
                try {
                    if (value == null) {
                        observer.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                    } else {
                        observer.onSuccess(value);
                    }
                } finally {
                    // The finally disposes the attached resource even if downstream throws; null
                    // means no resource was attached.
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            Throwable error = t == null
                    ? new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
                    : t;
            Object localObject = get();
            DisposableHelper localDisposableHelper = DisposableHelper.DISPOSED;
            if (localObject != localDisposableHelper) {
                Disposable disposable = (Disposable)getAndSet(localDisposableHelper);
                if (disposable != localDisposableHelper) {
                    try {
                        downstream.onError(error);
                    } finally {
                        if (disposable != null)
                            disposable.dispose();
                    }
                    return;
                }
            }
            // Reached when the emitter was already disposed or had already terminated; the
            // original t is passed to RxPlugins.onError instead of downstream.
            RxPlugins.onError(t);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        public String toString() {
            return Emitter.class.getSimpleName() + "{" + super.toString() + "}";
        }
    }
}
