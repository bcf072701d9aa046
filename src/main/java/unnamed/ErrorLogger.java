/*
 * Static helpers for error messages. log and logWithMessage both pass through to logException,
 * which appends the exception to the given builder and sends the result to Logger3.logError.
 */
package unnamed;

/** Messages of errors: a text and the value it is about. */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static String concat(String message, Object value) {
        return message + value;
    }

    public static void logException(Exception e, StringBuilder message) {
        Logger3.logError(message.append(e).toString());
    }

    public static void log(Exception e, StringBuilder message) {
        logException(e, message);
    }

    public static void logWithMessage(Exception e, StringBuilder message) {
        logException(e, message);
    }
}
