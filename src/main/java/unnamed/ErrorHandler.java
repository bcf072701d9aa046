package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * A request's error handed to a Kotlin function (the id names the call site it was made for).
 */
public final class ErrorHandler implements Consumer<Throwable> {
    public final int id;
    private final Function1<? super Throwable, ?> handler;

    public ErrorHandler(int id, Function1<? super Throwable, ?> handler) {
        this.id = id;
        this.handler = handler;
    }

    /** A 3DS step's error: shown, then the booking goes on without 3DS. */
    public ErrorHandler(ThreeDsPresenter presenter) {
        this(0, new BookingErrorHandler(presenter));
    }

    @Override
    public void accept(Throwable error) {
        handler.invoke(error);
    }
}
