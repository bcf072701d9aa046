/*
 * Observable that applies a mapper to one stored value and relays the source the mapper returns to
 * each subscriber. A mapper exception is passed to ObserverUtils.error with the downstream
 * observer. A Callable source is evaluated at once: null completes empty, and any other value is
 * emitted through a ScalarDisposable. Any other source is subscribed to directly.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ObservableMapSingle<T, R> extends ObservableBase<R> {
    public final Mapper<? super T, ? extends Source<? extends R>> mapper;
    public final T value;

    public ObservableMapSingle(ThreadKeyMapper threadKeyMapper, Object t) {
        this.value = (T) t;
        this.mapper = (Mapper<? super T, ? extends Source<? extends R>>) (Mapper) threadKeyMapper;
    }

    @Override
    public final void subscribeActual(Observer<? super R> downstream) {
        Source mapper;
        try {
            // The mapper runs once per subscription, not once at construction.
            mapper = this.mapper.apply(this.value);
            AnimationEndListener.requireNonNull(mapper, "The mapper returned a null ObservableSource");
        } catch (Throwable th) {
            ObserverUtils.error(th, downstream);
            return;
        }
        if (mapper instanceof Callable) {
            Object obj;
            try {
                obj = ((Callable) mapper).call();
            } catch (Throwable th2) {
                NetworkChecker.throwIfFatal(th2);
                ObserverUtils.error(th2, downstream);
                return;
            }
            if (obj == null) {
                // An empty result still needs onSubscribe before onComplete, so the observer
                // receives ObserverUtils.INSTANCE as its disposable.
                downstream.onSubscribe(ObserverUtils.INSTANCE);
                downstream.onComplete();
                return;
            }
            ScalarDisposable scalarDisposable = new ScalarDisposable(downstream, obj);
            downstream.onSubscribe(scalarDisposable);
            // onSubscribe comes first so that the observer holds the disposable before run()
            // delivers the value.
            scalarDisposable.run();
            return;
        }
        mapper.subscribe(downstream);
    }
}
