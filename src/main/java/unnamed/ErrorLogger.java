package unnamed;

/** Messages of errors: a text and the value it is about. */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static String concat(String message, Object value) {
        return message + value;
    }
}
