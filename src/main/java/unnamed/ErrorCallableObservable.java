/*
 * Observable source that emits no items: on each subscription it asks a supplier for a Throwable
 * and signals it as the subscriber's error.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ErrorCallableObservable<T> extends Observable3<T>
{
    public final Callable<? extends Throwable> errorSupplier;

    public ErrorCallableObservable(RxFunctions.ErrorSupplier supplier)
    {
        this.errorSupplier = supplier;
    }

    @Override
    public final void subscribeActual(fu3<? super T> observer)
    {
        Throwable th = null;
        try
        {
            // A new throwable is requested for every subscriber; a null result is rejected, and
            // that rejection or anything the supplier throws becomes the signalled error.
            th = this.errorSupplier.call();
            AnimationEndListener.requireNonNull(th, "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        }
        catch (Throwable th2)
        {
            th = th2;
            NetworkChecker.throwIfFatal(th2);
        }
        ErrorEmitter.error(th, observer);
    }
}
