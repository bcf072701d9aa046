/*
 * Compares the same case-sensitive span in both strings; out-of-range spans give false.
 */
package unnamed;

/** Region comparison of two strings. */
public final class TextRegions {

    private TextRegions() {
    }

    public static boolean regionMatches(int start, int length, String a, String b) {
        return a.regionMatches(start, b, start, length);
    }
}
