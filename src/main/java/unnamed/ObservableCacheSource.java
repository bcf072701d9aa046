/*
 * Turns an HTTP call into an observable in which each subscriber runs its own clone of the call
 * asynchronously and gets the outcome through callbacks. The subscription hands the observer a
 * CacheSubscriber as its disposable before enqueuing, and dispose marks the subscriber and cancels
 * that clone. The volatile disposed flag is checked at each step, so a disposed subscriber gets no
 * further calls.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

public final class ObservableCacheSource<T> extends Observable3<HttpResponse<T>> {
    public final HttpCall<T> source;

    public ObservableCacheSource(DefaultHttpCall call) {
        this.source = call;
    }

    public static final class CacheSubscriber<T> implements Disposable, Callback<T> {
        public final HttpCall<?> cache;
        public volatile boolean disposed;
        public boolean done = false;
        public final Observer<? super HttpResponse<T>> observer;

        public CacheSubscriber(HttpCall<?> call, Observer<? super HttpResponse<T>> observer) {
            this.cache = call;
            this.observer = observer;
        }

        @Override
        public final void onResponse(HttpCall<T> call, HttpResponse<T> response) {
            if (this.disposed) {
                return;
            }
            try {
                this.observer.e(response);
                // Disposal while the response is being delivered stops the run before the
                // observer's c is called.
                if (this.disposed) {
                    return;
                }
                // done is set before c is called, so an exception thrown from c goes to
                // RxPlugins.onError instead of back into the observer's a.
                this.done = true;
                this.observer.c();
            } catch (Throwable th) {
                NetworkChecker.throwIfFatal(th);
                if (this.done) {
                    RxPlugins.onError(th);
                } else if (!this.disposed) {
                    try {
                        this.observer.a(th);
                    } catch (Throwable th2) {
                        NetworkChecker.throwIfFatal(th2);
                        RxPlugins.onError(new CompositeException(th, th2));
                    }
                }
            }
        }

        @Override
        public final void onFailure(HttpCall<T> call, Throwable th) {
            // Failures of a cancelled call, such as one cancelled by dispose, are dropped.
            if (call.isCanceled()) {
                return;
            }
            try {
                this.observer.a(th);
            } catch (Throwable th2) {
                // If the observer's a throws while handling the failure, both throwables reach
                // RxPlugins.onError together.
                NetworkChecker.throwIfFatal(th2);
                RxPlugins.onError(new CompositeException(th, th2));
            }
        }

        @Override
        public final void dispose() {
            this.disposed = true;
            this.cache.cancel();
        }
    }

    @Override
    public final void subscribeActual(Observer<? super HttpResponse<T>> observer) {
        // Each subscription gets its own clone from the source, and dispose cancels only that
        // clone.
        HttpCall<T> clone = this.source.clone();
        CacheSubscriber cacheSubscriber = new CacheSubscriber(clone, observer);
        observer.b(cacheSubscriber);
        // An observer that disposes inside b never starts the request.
        if (cacheSubscriber.disposed) {
            return;
        }
        clone.enqueue(cacheSubscriber);
    }
}
