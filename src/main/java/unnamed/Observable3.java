package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * One result that arrives later (a request): RxJava's Single under the name the app's callers use,
 * so that the scheduler calls keep this type.
 */
public final class Observable3<T> {
    private final Single<T> source;

    public Observable3(Single<T> source) {
        this.source = source;
    }

    public Observable3<T> subscribeOn(Scheduler scheduler) {
        return new Observable3<>(source.subscribeOn(scheduler));
    }

    public Observable3<T> observeOn(Scheduler scheduler) {
        return new Observable3<>(source.observeOn(scheduler));
    }

    public void subscribe(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
