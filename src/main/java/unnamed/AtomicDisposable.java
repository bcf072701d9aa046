/*
 * Disposable that holds a value in an atomic reference and treats null as disposed; the first
 * dispose clears the value and runs it as a Runnable.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;

public abstract class AtomicDisposable<T> extends AtomicReference<T> implements Disposable {
    private static final long serialVersionUID = 6537757548749041217L;

    /**
     * Passing null creates an instance that is already disposed.
     */
    public AtomicDisposable(Object obj) {
        super((T) obj);
    }

    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public final void dispose() {
        if (get() != null) {
            // getAndSet hands the non-null value to one concurrent caller only, so the action runs
            // at most once.
            T previous = getAndSet(null);
            if (previous != null) {
                ((Runnable) previous).run();
            }
        }
    }
}
