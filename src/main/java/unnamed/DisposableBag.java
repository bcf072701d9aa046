package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The subscriptions a screen holds, cleared together when it stops (RxJava's CompositeDisposable).
 */
public class DisposableBag {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clear() {
        disposables.clear();
    }

    public void dispose() {
        disposables.dispose();
    }
}
