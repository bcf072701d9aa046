package unnamed;

/**
 * Text for a view: null becomes the empty string.
 */
public final class TextHelper {
    private TextHelper() {
    }

    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Whether the text holds more than white space. */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
