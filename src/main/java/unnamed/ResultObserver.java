package unnamed;

import java.util.function.Consumer;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/** Hands a single result to one consumer and a failure to the other. */
public final class ResultObserver<T> implements SingleObserver<T> {
    public final Consumer<T> onResult;
    public final Consumer<Throwable> onFailure;

    public ResultObserver(Consumer<T> onResult, Consumer<Throwable> onFailure) {
        this.onResult = onResult;
        this.onFailure = onFailure;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(T value) {
        onResult.accept(value);
    }

    @Override
    public void onError(Throwable error) {
        onFailure.accept(error);
    }
}
