/*
 * Static helpers for checking, searching and cutting strings. Null input is treated as empty or
 * not found, or returned unchanged by removeAll, rather than throwing. removeAll builds on
 * indexOf, and isNotBlank and isNotEmpty negate isBlank and isEmpty.
 */
package unnamed;

import java.util.regex.Pattern;

public final class StringUtils {

    public static final int defaultValue;

    private static final Pattern DIACRITICS_AND_FRIENDS;

    static {
        defaultValue = 0;
        DIACRITICS_AND_FRIENDS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    }

    public static boolean isEqual(String string1, String string2) {
        if(string1 == string2) {
            // including case of null reference for both
            return true;
        } else if(string1 == null || string2 == null) {
            return false;
        } else {
            int string1Length = string1.length();
            // Lengths are compared first, so regionMatches only runs on strings of equal length
            // over their full length.
            return string1Length == string2.length() && TextRegions.regionMatches(0, string1Length, string1, string2);
        }
    }

    public static int indexOf(CharSequence cs, CharSequence searchChar, int start) {
        if (cs != null && searchChar != null) {
            // String and both builder types search natively without a toString copy, and other
            // CharSequences are converted. A negative start acts as 0, and a start past the end
            // gives -1.
            return cs instanceof String ? ((String) cs).indexOf(searchChar.toString(), start)
                    : cs instanceof StringBuilder ? ((StringBuilder) cs).indexOf(searchChar.toString(), start)
                    : cs instanceof StringBuffer ? ((StringBuffer) cs).indexOf(searchChar.toString(), start)
                    : cs.toString().indexOf(searchChar.toString(), start);
        }
        return -1;
    }


    public static boolean isBlank(CharSequence cs) {
        int strLen;
        // Null and zero length count as blank; otherwise every char must pass
        // Character.isWhitespace, so " \t" is blank and "a " is not.
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }


    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }


    public static boolean isNotEmpty(final CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * Only Character.isDigit is checked, so signs, decimal points and spaces fail, while non-ASCII
     * digits pass; null and "" are not numeric.
     */
    public static boolean isNumeric(final String cs) {
        if (isEmpty(cs)) {
            return false;
        }
        final int sz = cs.length();
        for (int i = 0; i < sz; i++) {
            if (!Character.isDigit(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String removeAll(final String str, final String remove) {
        if (isEmpty(str) || isEmpty(remove)) {
            return str;
        }
        int start = 0;
        int end = indexOf(str, remove, start);
        if (end == -1) {
            return str;
        }
        int replLength = remove.length();
        // replLength is at least 1 here, so increase is 0 and the buffer starts at the input's
        // length, which the output never exceeds.
        int increase = Math.max(0 - replLength, 0) * 16;
        final StringBuilder buf = new StringBuilder(str.length() + increase);
        // max starts at -1 and only decreases, so the break below is not reached and every
        // occurrence is removed.
        int max = -1;
        while (end != -1) {
            buf.append(str, start, end).append("");
            // Scanning resumes after the match, so matches do not overlap: removing "aa" from
            // "aaa" leaves "a".
            start = end + replLength;
            if (--max == 0) {
                break;
            }
            end = indexOf(str, remove, start);
        }
        buf.append(str, start, str.length());
        return buf.toString();
    }

}
