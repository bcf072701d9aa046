/*
 * Lets a thread block until a source delivers one value, an error or completion: each terminal
 * callback counts the latch down, and blockingGet waits for zero, then returns the value or
 * rethrows the error. The volatile disposed flag lets a dispose that arrives before onSubscribe
 * still cancel the upstream.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class BlockingSingleObserver<T> extends CountDownLatch implements Observer<Object>, Disposable {
    public Object value;

    public Throwable error;

    public Disposable upstreamDisposable;

    public volatile boolean disposed;

    public BlockingSingleObserver(int count) {
        super(count);
    }

    public final Object blockingGet() {
        if (getCount() != 0) {
            try {
                await();
            } catch (InterruptedException interruptedException) {
                // On interrupt the upstream is cancelled before the exception is wrapped and
                // thrown.
                dispose();
                throw ExceptionUtils.wrapOrThrow(interruptedException);
            }
        }
        Throwable throwable = this.error;
        if (throwable == null) {
            return this.value;
        }
        throw ExceptionUtils.wrapOrThrow(throwable);
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void onError(Throwable throwable) {
        // An error after a value has arrived is dropped, so blockingGet still returns that value.
        if (this.value == null) {
            this.error = throwable;
        }
        countDown();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.upstreamDisposable = disposable;
        if (this.disposed) {
            disposable.dispose();
        }
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        Disposable disposable = this.upstreamDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public final void onSuccess(Object any) {
        if (this.value == null) {
            this.value = any;
            // Needs onSubscribe to have run first; only the first non-null value is kept.
            this.upstreamDisposable.dispose();
            countDown();
        }
    }
}
