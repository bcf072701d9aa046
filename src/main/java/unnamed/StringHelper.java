/*
 * Static null-safe checks where null counts as both empty and blank.
 */
package unnamed;

/** Null-safe string checks. */
public final class StringHelper {
    private StringHelper() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * trim removes only characters up to U+0020; other Unicode spaces count as text.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }
}
