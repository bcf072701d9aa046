package unnamed;

/** Error logging of the request builders: the message, then the exception. */
public final class ComposableHelpers {

    private ComposableHelpers() {
    }

    public static void logError(Exception e, StringBuilder message) {
        Logger3.logError(message.append(e).toString());
    }

    public static void logException(Exception e, StringBuilder message) {
        logError(e, message);
    }
}
