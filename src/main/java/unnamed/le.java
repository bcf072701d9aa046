package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * DisposableBag under the short names its Kotlin callers use: a = add, b = clear.
 */
public class le extends DisposableBag {

    public void a(Disposable disposable) {
        add(disposable);
    }

    public void b() {
        clear();
    }
}
