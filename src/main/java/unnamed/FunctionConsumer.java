package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * A request's result handed to a Kotlin function (the id names the call site it was made for).
 */
public final class FunctionConsumer<T> implements Consumer<T> {
    public final int id;
    private final Function1<? super T, ?> handler;

    public FunctionConsumer(int id, Function1<? super T, ?> handler) {
        this.id = id;
        this.handler = handler;
    }

    @Override
    public void accept(T value) {
        handler.invoke(value);
    }
}
