package unnamed;

/**
 * Text search with an optional case-insensitive match: contains, and the index of a character or
 * a string from a start index (-1 when absent). The last int of the index searches is the
 * default-argument mask of the callers and changes nothing.
 */
public final class StringSearch {

    private StringSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return indexOfString(text, other.toString(), 0, ignoreCase, 0) >= 0;
    }

    public static int indexOfChar(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask) {
        return indexOfString(text, String.valueOf(c), startIndex, ignoreCase, mask);
    }

    public static int indexOfString(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        String s = text.toString();
        if (!ignoreCase) {
            return s.indexOf(other, Math.max(startIndex, 0));
        }
        for (int i = Math.max(startIndex, 0); i + other.length() <= s.length(); i++) {
            if (s.regionMatches(true, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }
}
