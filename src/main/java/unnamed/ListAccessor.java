package unnamed;

/**
 * String helpers of the app's callers.
 */
public final class ListAccessor {

    public static String nameOrDefault(String prefix, int code) {
        return prefix + code;
    }

    /** The number after the prefix, its thousands grouped: ("", 12500) gives "12,500". */
    public static String formatInt(String prefix, int value) {
        return prefix + java.text.NumberFormat.getIntegerInstance().format(value);
    }
}
