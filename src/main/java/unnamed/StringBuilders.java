package unnamed;

/**
 * Small string-building helpers.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** A builder holding the parts in order. */
    public static StringBuilder of(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** Appends the value and the closing character and returns the text. */
    public static String finish(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }
}
