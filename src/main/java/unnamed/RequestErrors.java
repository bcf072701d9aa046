/*
 * Turns a throwable whose message is a decimal integer into an error code.
 */
package unnamed;

public final class RequestErrors {

    private static final String TAG = "t";

    public static final int ERROR_UNDEFINED = Integer.MIN_VALUE;

    public RequestErrors() {
        throw new AssertionError();
    }

    public static int getErrorCode(final Throwable throwable) {
        int code;

        try {
            // A null or non-numeric message, such as "timeout", makes parseInt throw, so it is
            // logged under tag t and the code becomes Integer.MIN_VALUE.
            code = Integer.parseInt(throwable.getMessage());
        } catch (NumberFormatException e) {
            Logger2.logError(TAG, e.getMessage());
            code = ERROR_UNDEFINED;
        }

        return code;
    }
}
