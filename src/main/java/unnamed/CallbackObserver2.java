/*
 * Observer that runs one action on completion and one consumer on error, and keeps its upstream
 * Disposable in the AtomicReference it extends. Anything either callback throws goes to
 * HandleNetworkError.handleFatal and then RxPlugins.onError, so it never reaches the caller.
 */
package unnamed;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver2 extends AtomicReference<Disposable> implements Observer2, Disposable, ThrowingConsumer {
    private static final long serialVersionUID = -4361286194466301354L;
    public final Action completeAction;
    public final ThrowingConsumer<? super Throwable> errorConsumer;

    public CallbackObserver2(Action action, ThrowingConsumer throwingConsumer) {
        this.errorConsumer = throwingConsumer;
        this.completeAction = action;
    }

    @Override
    public final void onError(Throwable th) {
        try {
            this.errorConsumer.accept(th);
        } catch (Throwable th2) {
            HandleNetworkError.handleFatal(th2);
            RxPlugins.onError(th2);
        }
        // This runs after the consumer whether or not it threw, so the observer is marked
        // terminated and a later dispose has nothing live to cancel.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // Used as a consumer of Throwables, this reports an error that had no handler, wrapped in
        // OnErrorNotImplementedException.
        RxPlugins.onError(new OnErrorNotImplementedException((Throwable) obj));
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public final void onComplete() {
        try {
            this.completeAction.run();
        } catch (Throwable th) {
            HandleNetworkError.handleFatal(th);
            RxPlugins.onError(th);
        }
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }
}
