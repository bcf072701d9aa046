/*
 * Both checks return their argument unchanged, so a call can wrap the argument inline.
 */
package unnamed;

/**
 * Argument checks that throw IllegalArgumentException.
 */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            // For example, a count of -1 gives "count cannot be negative but was: -1".
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
