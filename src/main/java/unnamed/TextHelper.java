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
}
