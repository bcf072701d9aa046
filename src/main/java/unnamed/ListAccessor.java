package unnamed;

/**
 * String helpers of the app's callers.
 */
public final class ListAccessor {

    public static String nameOrDefault(String prefix, int code) {
        return prefix + code;
    }

    /** The element at this distance from the end: 1 is the last. */
    public static <T> T getFromEnd(java.util.List<T> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** The builder's text followed by the two parts. */
    public static String appendAndBuild(StringBuilder builder, String part, String suffix) {
        return builder.append(part).append(suffix).toString();
    }

    /** The number after the prefix, its thousands grouped: ("", 12500) gives "12,500". */
    public static String formatInt(String prefix, int value) {
        return prefix + java.text.NumberFormat.getIntegerInstance().format(value);
    }
}
