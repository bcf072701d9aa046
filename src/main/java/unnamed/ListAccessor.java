package unnamed;

/**
 * String helpers of the app's callers.
 */
public final class ListAccessor {

    public static String nameOrDefault(String prefix, int code) {
        return prefix + code;
    }
}
