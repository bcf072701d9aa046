package unnamed;

import io.reactivex.functions.Consumer;

/** Shared error consumers for subscriptions whose failures are only logged. */
public final class ErrorHandlers {
    public static final Consumer<Throwable> DEFAULT = error -> Logger.log("ErrorHandlers", String.valueOf(error), true);

    private ErrorHandlers() {
    }
}
